/*
 * Fixed log message written when a connect-if-needed attempt begins.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object ConnectIfNeededLog : () -> Any {

    override fun invoke() = "connectIfNeeded"
}
