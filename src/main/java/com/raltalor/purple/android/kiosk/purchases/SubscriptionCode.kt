package com.raltalor.purple.android.kiosk.purchases

/**
 * One subscription code the user has entered.
 */
data class SubscriptionCode(
    val code: String
)
