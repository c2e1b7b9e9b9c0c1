/*
 * Log message that reports the connection state after connecting. The state is read from the
 * wrapper's _connectionState when invoke is called, not when the message is built.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal class DoneConnectingLog(private val wrapper: BillingClientWrapper) : () -> Any {

    override fun invoke() =
        "connectIfNeeded -> got lock -> DISCONNECTED -> done connecting: ${wrapper._connectionState.value}"
}
