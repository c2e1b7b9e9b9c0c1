/*
 * Fixed log message for the path where the lock is held and a connection already in progress is
 * awaited.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object WaitForConnectionLog : () -> Any {

    override fun invoke() =
        "connectIfNeeded -> got lock -> CONNECTING -> wait for connection"
}
