/*
 * Passes Play Billing setup callbacks to a suspended coroutine by resuming a
 * CancellableContinuation with the connection outcome. A successful setup resumes with CONNECTED
 * and BILLING_UNAVAILABLE resumes with UNAVAILABLE. Any other setup code resumes with a
 * BillingException, and a service disconnect resumes with DISCONNECTED.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation

class ConnectionStateListener(private val continuation: CancellableContinuation<BillingClientWrapper.ConnectionState>) :
    BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingClientWrapper.logger.debug { "onBillingSetupFinished[responseCode=${billingResult.responseCode}, debugMessage=${billingResult.debugMessage}]" }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The isActive check stops a continuation that was cancelled or already resumed
                // from being resumed again. For example, a disconnect that arrives after a
                // successful setup is ignored, because resuming twice would throw.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(BillingClientWrapper.ConnectionState.CONNECTED))
                }
            }
            // Unavailable billing is a normal result here, not a failure, so callers can tell it
            // apart from errors.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(BillingClientWrapper.ConnectionState.UNAVAILABLE))
                }
            }
            else -> {
                // Other codes, such as SERVICE_DISCONNECTED, become a failure through
                // toBillingException. OK never reaches this branch, so its
                // IllegalArgumentException cannot happen here.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(billingResult.toBillingException()))
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        BillingClientWrapper.logger.debug { "onBillingServiceDisconnected" }
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(BillingClientWrapper.ConnectionState.DISCONNECTED))
        }
    }
}
