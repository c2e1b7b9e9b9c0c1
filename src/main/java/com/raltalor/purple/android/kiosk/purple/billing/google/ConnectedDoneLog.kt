/*
 * Fixed log message for the path where the lock is held and the client is already connected.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object ConnectedDoneLog : () -> Any {

    override fun invoke() = "connectIfNeeded -> got lock -> CONNECTED -> done"
}
