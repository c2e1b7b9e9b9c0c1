package com.raltalor.purple.android.kiosk.purchases

import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the subscription codes the user has entered; catalog queries send them so that content
 * they unlock is returned as purchased.
 */
interface SubscriptionCodesManager {
    fun getSubscriptionCodes(): List<SubscriptionCode>

    /**
     * The stored codes, emitted again on each change. (Not named subscriptionCodes: its getter would
     * clash with [getSubscriptionCodes] on the JVM.)
     */
    val subscriptionCodesFlow: StateFlow<List<SubscriptionCode>>
}

/**
 * The stored codes, emitted again on each change.
 */
val SubscriptionCodesManager.subscriptionCodes: StateFlow<List<SubscriptionCode>>
    get() = subscriptionCodesFlow
