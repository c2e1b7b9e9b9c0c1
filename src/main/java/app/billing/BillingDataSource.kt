/*
 * Defines suspending billing calls, so callers need a coroutine: look up product infos for a list
 * of ids, start a purchase or an upgrade from an Activity to get a PurchaseReceipt, and then list
 * or acknowledge receipts.
 */
package app.billing

import android.app.Activity
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import result.Result

/**
 * Billing operations return a Result pairing a success value with a BillingException, except receipt
 * listing and acknowledgement.
 */
interface BillingDataSource {

    suspend fun getProductInfos(
        productIds: List<String>
    ): Result<Map<String, ProductInfo>, BillingException>

    suspend fun launchPurchaseFlow(activity: Activity, productId: String): Result<PurchaseReceipt, BillingException>

    /**
     * Needs the Activity, the new productId, the oldProductId it replaces and a ProrationMode.
     */
    suspend fun launchUpgradeFlow(
        activity: Activity,
        productId: String,
        oldProductId: String,
        prorationMode: ProrationMode
    ): Result<PurchaseReceipt, BillingException>

    suspend fun getPurchaseReceipts(): List<PurchaseReceipt>

    suspend fun acknowledgePurchase(purchaseReceipt: PurchaseReceipt): Boolean
}
