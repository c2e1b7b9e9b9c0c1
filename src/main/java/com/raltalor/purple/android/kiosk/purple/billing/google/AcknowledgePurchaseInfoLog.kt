/*
 * Builds a log message for an acknowledge request, naming the purchase's products and then the
 * whole purchase.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.Purchase

internal class AcknowledgePurchaseInfoLog(private val purchase: Purchase) : () -> Any {

    override fun invoke(): Any {
        return "acknowledgePurchase[${purchase.products}] info: $purchase"
    }
}
