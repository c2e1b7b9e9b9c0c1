/*
 * Checks that ConnectionStateListener resumes the connection coroutine exactly once, from the
 * setup result. OK resumes with CONNECTED and BILLING_UNAVAILABLE with UNAVAILABLE. Other codes,
 * such as SERVICE_UNAVAILABLE, resume with a BillingException whose reason is BILLING_UNAVAILABLE.
 * The disconnect that follows each setup must leave the already resumed continuation alone.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionStateListenerTest {

    /**
     * Runs one connection attempt whose listener hears [setupCode] and then a disconnect.
     */
    private fun connect(setupCode: Int) = runBlocking {
        // The coroutine stays suspended until the listener resumes the continuation. runBlocking
        // then returns that value or rethrows its exception.
        suspendCancellableCoroutine { continuation ->
            ConnectionStateListener(continuation).apply {
                onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(setupCode).build())
                // Arrives after setup has already resumed the continuation, and the test passes
                // only if this call changes nothing.
                onBillingServiceDisconnected()
            }
        }
    }

    @Test
    fun setupResultDecidesTheStateAndLateDisconnectIsIgnored() {
        assertEquals(BillingClientWrapper.ConnectionState.CONNECTED, connect(BillingResponseCode.OK))
        assertEquals(
            BillingClientWrapper.ConnectionState.UNAVAILABLE,
            connect(BillingResponseCode.BILLING_UNAVAILABLE)
        )
        // SERVICE_UNAVAILABLE is neither OK nor BILLING_UNAVAILABLE, so it surfaces as a thrown
        // exception and not as a state.
        val error = assertThrows(BillingException::class.java) { connect(BillingResponseCode.SERVICE_UNAVAILABLE) }
        assertEquals(FailureReason.BILLING_UNAVAILABLE, error.reason)
    }
}
