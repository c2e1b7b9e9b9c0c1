/*
 * Supplies the message passed to invalidate when subscription codes change.
 */
package com.raltalor.purple.android.ui.web.catalog

object SubscriptionCodesChangedMessage : () -> String {
    override fun invoke(): String = "Subscription codes changes -> catalog invalidated"
}
