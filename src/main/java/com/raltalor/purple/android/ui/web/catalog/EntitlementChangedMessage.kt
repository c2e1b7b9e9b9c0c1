/*
 * Supplies, as a no-argument function, the debug text written when entitlement changes.
 */
package com.raltalor.purple.android.ui.web.catalog

object EntitlementChangedMessage : () -> String {
    override fun invoke(): String = "Entitlement changed -> catalog invalidated"
}
