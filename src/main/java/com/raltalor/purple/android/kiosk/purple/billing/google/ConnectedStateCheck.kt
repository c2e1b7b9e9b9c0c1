/*
 * Returns true only when the given connection state equals CONNECTED, and can be called from
 * coroutines.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal class ConnectedStateCheck {

    suspend operator fun invoke(it: BillingClientWrapper.ConnectionState) =
        it == BillingClientWrapper.ConnectionState.CONNECTED
}
