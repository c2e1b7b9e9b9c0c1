/*
 * Turns a failed Play Billing result into a BillingException that carries a FailureReason and a
 * readable message. SERVICE_DISCONNECTED, SERVICE_TIMEOUT and SERVICE_UNAVAILABLE all become
 * BILLING_UNAVAILABLE, and codes not listed become UNKNOWN.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason

internal fun BillingResult.toBillingException(): BillingException {
    // Call this only on failures: an OK result throws IllegalArgumentException and no
    // BillingException is returned.
    if (responseCode == BillingResponseCode.OK) {
        throw IllegalArgumentException("Billing result was successful")
    }

    val reason = when (responseCode) {
        BillingResponseCode.BILLING_UNAVAILABLE -> FailureReason.BILLING_UNAVAILABLE
        BillingResponseCode.DEVELOPER_ERROR -> FailureReason.DEVELOPER_ERROR
        // The generic ERROR code gets the same reason as unlisted codes.
        BillingResponseCode.ERROR -> FailureReason.UNKNOWN
        BillingResponseCode.FEATURE_NOT_SUPPORTED -> FailureReason.UNSUPPORTED
        BillingResponseCode.ITEM_ALREADY_OWNED -> FailureReason.ITEM_ALREADY_OWNED
        BillingResponseCode.ITEM_NOT_OWNED -> FailureReason.ITEM_NOT_OWNED
        BillingResponseCode.ITEM_UNAVAILABLE -> FailureReason.UNKNOWN_PRODUCT
        BillingResponseCode.SERVICE_DISCONNECTED -> FailureReason.BILLING_UNAVAILABLE
        BillingResponseCode.USER_CANCELED -> FailureReason.CANCELLED
        BillingResponseCode.SERVICE_TIMEOUT -> FailureReason.BILLING_UNAVAILABLE
        BillingResponseCode.SERVICE_UNAVAILABLE -> FailureReason.BILLING_UNAVAILABLE
        else -> FailureReason.UNKNOWN
    }

    // A blank debug message falls back to the reason name, so USER_CANCELED with empty text gives
    // "CANCELLED (Code n)", where n is the raw response code.
    val message = debugMessage.ifBlank {
        reason.name
    }

    return BillingException(
        "$message (Code $responseCode)",
        reason
    )
}
