/*
 * Handles a subscription-code purchase status by passing SubscriptionCodesChangedMessage to
 * invalidate on CatalogJavaScriptInterface.logger().
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager

class SubscriptionCodesInvalidation {

    /**
     * Any status value leads to this same call.
     */
    suspend operator fun invoke(status: SubscriptionCodeManager.PurchaseStatus) {
        CatalogJavaScriptInterface.logger().invalidate(SubscriptionCodesChangedMessage)
    }
}
