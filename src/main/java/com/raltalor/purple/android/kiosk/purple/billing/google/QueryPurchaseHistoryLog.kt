/*
 * Log message for a purchase history query that shows only the billing result's debug message.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.PurchaseHistoryResult

internal class QueryPurchaseHistoryLog(private val result: PurchaseHistoryResult) : () -> Any {

    override fun invoke(): Any {
        return "querySinglePurchases -> ${result.billingResult.debugMessage}"
    }
}
