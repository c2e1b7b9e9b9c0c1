/*
 * Builds a log message that pairs a purchase's products with the acknowledge response code and its
 * debug message. The string is built only when invoke is called.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

internal class AcknowledgeResultLog(
    private val purchase: Purchase,
    private val billingResult: BillingResult
) : () -> Any {

    override fun invoke(): Any {
        return "acknowledgePurchase[${purchase.products}] result: ${billingResult
            .responseCodeToString()} (${billingResult.debugMessage})"
    }
}
