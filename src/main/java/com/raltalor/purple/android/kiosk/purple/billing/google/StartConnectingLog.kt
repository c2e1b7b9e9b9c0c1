/*
 * Fixed log message for the path where the lock is held and the client is disconnected, just
 * before a connection starts.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object StartConnectingLog : () -> Any {

    override fun invoke() = "connectIfNeeded -> got lock -> DISCONNECTED -> start connecting"
}
