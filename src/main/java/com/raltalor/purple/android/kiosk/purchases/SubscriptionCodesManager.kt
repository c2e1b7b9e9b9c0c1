/*
 * Declares the subscription-code store: a one-off read, a stream of changes and an add that the
 * server checks.
 */
package com.raltalor.purple.android.kiosk.purchases

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the subscription codes the user has entered; catalog queries send them so that content
 * they unlock is returned as purchased.
 */
interface SubscriptionCodesManager {
    /**
     * Returns the codes kept at the moment of the call; the list does not follow later changes.
     */
    fun getSubscriptionCodes(): List<SubscriptionCode>

    /**
     * The entered codes; emits again whenever a code is added or removed.
     */
    fun observeSubscriptionCodes(): Flow<List<SubscriptionCode>>

    /**
     * Has the server check [code] and keeps it when accepted; true when it was.
     */
    suspend fun addSubscriptionCode(code: String): Boolean
}
