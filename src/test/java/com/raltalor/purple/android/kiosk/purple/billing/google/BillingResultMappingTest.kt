/*
 * Pins down how toBillingException turns a Play Billing BillingResult into a BillingException.
 * Listed response codes map to specific FailureReasons, any other code maps to UNKNOWN, and OK is
 * rejected with IllegalArgumentException because it is not a failure. The message is the debug
 * message, or the reason name when the debug message is blank, followed by " (Code n)".
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import org.junit.Assert.assertEquals
import org.junit.Test

class BillingResultMappingTest {

    /**
     * Builds a result with an empty debug message unless one is given.
     */
    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    @Test
    fun responseCodesMapToFailureReasons() {
        assertEquals(FailureReason.CANCELLED, result(BillingResponseCode.USER_CANCELED).toBillingException().reason)
        assertEquals(
            FailureReason.ITEM_ALREADY_OWNED,
            result(BillingResponseCode.ITEM_ALREADY_OWNED).toBillingException().reason
        )
        assertEquals(
            FailureReason.UNKNOWN_PRODUCT,
            result(BillingResponseCode.ITEM_UNAVAILABLE).toBillingException().reason
        )
        // A service timeout counts as billing being unavailable.
        assertEquals(
            FailureReason.BILLING_UNAVAILABLE,
            result(BillingResponseCode.SERVICE_TIMEOUT).toBillingException().reason
        )
        // codes the mapping does not list
        assertEquals(FailureReason.UNKNOWN, result(BillingResponseCode.NETWORK_ERROR).toBillingException().reason)
    }

    @Test
    fun blankDebugMessageFallsBackToReasonName() {
        // USER_CANCELED has code 1, and with no debug message the reason name CANCELLED takes its
        // place.
        assertEquals("CANCELLED (Code 1)", result(BillingResponseCode.USER_CANCELED).toBillingException().message)
        assertEquals(
            "Item is already owned (Code 7)",
            result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned").toBillingException().message
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun okResultIsNoFailure() {
        result(BillingResponseCode.OK).toBillingException()
    }
}
