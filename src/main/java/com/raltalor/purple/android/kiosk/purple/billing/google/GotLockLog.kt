/*
 * Fixed log message marking that connectIfNeeded got its lock.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object GotLockLog : () -> Any {

    override fun invoke() = "connectIfNeeded -> got lock"
}
