package com.raltalor.purple.android.kiosk.purple.billing

/**
 * A billing operation failed.
 *
 * @param message What failed, with the store's response code where there is one.
 * @property reason Why it failed, for callers to react on.
 */
class BillingException(message: String, val reason: FailureReason) : Exception(message)
