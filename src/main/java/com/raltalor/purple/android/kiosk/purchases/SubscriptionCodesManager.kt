package com.raltalor.purple.android.kiosk.purchases

/**
 * Keeps the subscription codes the user has entered; catalog queries send them so that content
 * they unlock is returned as purchased.
 */
interface SubscriptionCodesManager {
    fun getSubscriptionCodes(): List<SubscriptionCode>
}
