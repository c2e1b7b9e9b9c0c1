package app.billing

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType

/**
 * Every field is nullable, so callers must handle receipts lacking any of them.
 */
interface PurchaseReceipt {

    /**
     * The type of the purchase
     */
    val purchaseType: PurchaseType?

    /**
     * The productId which was purchased
     */
    val productId: String?

    /**
     * The orderId which was created at the purchase
     */
    val orderId: String?

    /**
     * The token for accessing the single purchase
     */
    val purchaseToken: String?
}
