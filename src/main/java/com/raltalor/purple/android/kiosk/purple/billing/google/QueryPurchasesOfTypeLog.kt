/*
 * Log message for a purchases query that shows only the billing result's debug message.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.PurchasesResult

internal class QueryPurchasesOfTypeLog(private val result: PurchasesResult) : () -> Any {

    override fun invoke(): Any {
        return "querySinglePurchases -> ${result.billingResult.debugMessage}"
    }
}
