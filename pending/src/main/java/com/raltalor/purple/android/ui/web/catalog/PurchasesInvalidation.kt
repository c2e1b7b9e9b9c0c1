/*
 * Reacts to a purchase result by passing PurchasesChangedMessage to invalidate on
 * CatalogJavaScriptInterface.logger().
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.kiosk.purchases.PurchaseManager

class PurchasesInvalidation {

    /**
     * The result is not inspected, so every purchase result leads to the same call.
     */
    suspend operator fun invoke(result: PurchaseManager.PurchaseResult) {
        CatalogJavaScriptInterface.logger().invalidate(PurchasesChangedMessage)
    }
}
