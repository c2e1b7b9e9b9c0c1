/*
 * Supplies the message passed to invalidate when purchases change.
 */
package com.raltalor.purple.android.ui.web.catalog

object PurchasesChangedMessage : () -> String {
    override fun invoke(): String = "Purchases changed -> catalog invalidated"
}
