package app.billing

import android.app.Activity
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import result.Result as d_2

/**
 * Billing operations return a d_2 pairing a success value with a BillingException, except receipt
 * listing and acknowledgement.
 */
interface BillingDataSource {

    /**
     * The returned map is keyed by product id.
     */
    suspend fun getProductInfos(
        productIds: List<String>
    ): d_2<Map<String, ProductInfo>, BillingException>

    suspend fun launchPurchaseFlow(activity: Activity, productId: String): d_2<PurchaseReceipt, BillingException>

    /**
     * Replaces oldProductId with productId, applying the given proration mode.
     */
    suspend fun launchUpgradeFlow(
        activity: Activity,
        productId: String,
        oldProductId: String,
        prorationMode: ProrationMode
    ): d_2<PurchaseReceipt, BillingException>

    suspend fun getPurchaseReceipts(): List<PurchaseReceipt>

    suspend fun acknowledgePurchase(purchaseReceipt: PurchaseReceipt): Boolean
}
