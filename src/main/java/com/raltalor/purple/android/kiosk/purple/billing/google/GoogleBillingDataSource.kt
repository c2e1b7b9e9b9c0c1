/*
 * Implements the app's billing interface on Google Play through one BillingClientWrapper. Every
 * store call first runs connectionFailure, which refuses when the device is offline and otherwise
 * connects the client. A failure there ends the call as a Failure, an empty list or false,
 * depending on the method. Product lookups ask for one-time products and subscriptions together,
 * purchases and upgrades share launchFlow, and Play purchases and history records are converted
 * into GooglePurchaseReceipts.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity
import app.billing.BillingDataSource
import app.billing.BillingServiceContext
import app.billing.ProductInfo
import app.billing.PurchaseReceipt
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType
import mu.KLogging
import result.Failure
import result.Result
import result.Success
import result.map

/**
 * [BillingDataSource] on Google Play Billing. Products are looked up among one-time products and subscriptions,
 * purchases run through the Play purchase screen, and purchases come back as [GooglePurchaseReceipt]s, which the
 * server checks with Google before it grants anything.
 *
 * @param billingServiceContext The application context and the connectivity service; nothing is asked of Play
 * while the device is offline.
 */
class GoogleBillingDataSource(
    billingServiceContext: BillingServiceContext
) : BillingDataSource {

    private val connectivityService = billingServiceContext.connectivityService

    /**
     * Created with the instance and kept for its lifetime, so every call shares one client
     * connection and one purchase-result stream.
     */
    private val billingClientWrapper = BillingClientWrapper(billingServiceContext.applicationContext)

    /**
     * A failure passes through unchanged. On success, each found product's details are converted,
     * and ids that Play does not know are simply absent from the map.
     */
    override suspend fun getProductInfos(
        productIds: List<String>
    ): Result<Map<String, ProductInfo>, BillingException> =
        querySkuDetails(productIds).map { skuDetails -> skuDetails.mapValues { it.value.toProductInfo() } }

    override suspend fun launchPurchaseFlow(
        activity: Activity,
        productId: String
    ): Result<PurchaseReceipt, BillingException> = launchFlow(activity, productId, null)

    override suspend fun launchUpgradeFlow(
        activity: Activity,
        productId: String,
        oldProductId: String,
        prorationMode: ProrationMode
    ): Result<PurchaseReceipt, BillingException> {
        // Checked before the purchase query, because that query needs a connected client.
        connectionFailure()?.let { return Failure(it) }
        // The old subscription must be owned now, and it is found when any of its product ids
        // matches. Its token and the chosen replacement mode tell Play which subscription the new
        // one replaces.
        val oldPurchase = billingClientWrapper.queryPurchasesOfType(ProductType.SUBS).purchasesList
            .firstOrNull { oldProductId in it.products }
            ?: return Failure(BillingException("$oldProductId is not owned", FailureReason.ITEM_NOT_OWNED))
        val updateParams = SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(oldPurchase.purchaseToken)
            .setSubscriptionReplacementMode(prorationMode.toReplacementMode())
            .build()
        return launchFlow(activity, productId, updateParams)
    }

    /**
     * The owned subscriptions and the latest purchase of each one-time product; empty while billing cannot be used.
     */
    override suspend fun getPurchaseReceipts(): List<PurchaseReceipt> {
        connectionFailure()?.let {
            logger.warn(it) { "getPurchaseReceipts" }
            return emptyList()
        }
        // Subscriptions come from the current purchases and one-time products from the history. So
        // a consumed one-time purchase is still returned, while an expired subscription is not. In
        // the result, subscriptions come first.
        val subscriptions = billingClientWrapper.queryPurchasesOfType(ProductType.SUBS).purchasesList
        val singlePurchases = billingClientWrapper.querySinglePurchases().purchaseHistoryRecordList.orEmpty()
        return subscriptions.map { it.toPurchaseReceipt(PurchaseType.SUBSCRIPTION) } +
            singlePurchases.map { it.toPurchaseReceipt() }
    }

    /**
     * Acknowledges the owned purchase the receipt stands for; true once it is acknowledged, false when it is not
     * owned or billing cannot be used.
     */
    override suspend fun acknowledgePurchase(purchaseReceipt: PurchaseReceipt): Boolean {
        connectionFailure()?.let {
            logger.warn(it) { "acknowledgePurchase" }
            return false
        }
        // The receipt's type selects which owned purchases are searched, and the match is by
        // purchase token. A receipt from the history whose purchase is no longer owned finds no
        // match and yields false.
        val type = if (purchaseReceipt.purchaseType == PurchaseType.SUBSCRIPTION) ProductType.SUBS else ProductType.INAPP
        val purchase = billingClientWrapper.queryPurchasesOfType(type).purchasesList
            .firstOrNull { it.purchaseToken == purchaseReceipt.purchaseToken }
            ?: return false
        // An already acknowledged purchase counts as success without another call to Play.
        return purchase.isAcknowledged ||
            billingClientWrapper.acknowledgePurchase(purchase).responseCode == BillingResponseCode.OK
    }

    private suspend fun launchFlow(
        activity: Activity,
        productId: String,
        updateParams: SubscriptionUpdateParams?
    ): Result<PurchaseReceipt, BillingException> {
        // A product that Play does not list under either type fails as UNKNOWN_PRODUCT; a failed
        // lookup is returned as is.
        val skuDetails = when (val details = querySkuDetails(listOf(productId))) {
            is Success -> details.value[productId]
                ?: return Failure(BillingException("Unknown product $productId", FailureReason.UNKNOWN_PRODUCT))
            is Failure -> return details
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        // Only upgrades add update parameters to the flow.
        updateParams?.let { params.setSubscriptionUpdateParams(it) }
        val update = billingClientWrapper.launchBillingFlow(activity, params.build())
        // Any response other than OK, a cancellation included, becomes a Failure built from that
        // response.
        if (update.billingResult.responseCode != BillingResponseCode.OK) {
            return Failure(update.billingResult.toBillingException())
        }
        // Play may report several purchases; the one containing the requested product is used. Its
        // type follows the product's details, with SUBS giving SUBSCRIPTION.
        val purchase = update.purchases.firstOrNull { productId in it.products }
            ?: return Failure(BillingException("No purchase of $productId reported", FailureReason.UNKNOWN))
        val type = if (skuDetails.type == ProductType.SUBS) PurchaseType.SUBSCRIPTION else PurchaseType.PRODUCT
        return Success(purchase.toPurchaseReceipt(type))
    }

    /**
     * The details of the given products, one-time products and subscriptions alike, keyed by product id.
     */
    private suspend fun querySkuDetails(productIds: List<String>): Result<Map<String, SkuDetails>, BillingException> {
        connectionFailure()?.let { return Failure(it) }
        val skuDetails = mutableMapOf<String, SkuDetails>()
        // The same id list is queried once per type, one-time products first, and the results
        // merge into one map. For example, ids [a, b], where a is a one-time product and b a
        // subscription, give entries for both. An id listed under both types keeps the
        // subscription entry, which is written last. A non-OK response from either query fails the
        // whole lookup.
        for (type in listOf(ProductType.INAPP, ProductType.SUBS)) {
            val params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(type).build()
            val result = billingClientWrapper.querySkuDetails(params)
            if (result.billingResult.responseCode != BillingResponseCode.OK) {
                return Failure(result.billingResult.toBillingException())
            }
            result.skuDetailsList.orEmpty().associateByTo(skuDetails) { it.sku }
        }
        return Success(skuDetails)
    }

    /**
     * Connects to Play when needed; returns why billing cannot be used now, or null when it is connected.
     */
    private suspend fun connectionFailure(): BillingException? {
        // Checked before touching Play, so calls made while offline fail fast with
        // BILLING_UNAVAILABLE.
        if (!connectivityService.isConnected()) {
            return BillingException("No network connection", FailureReason.BILLING_UNAVAILABLE)
        }
        // Any state other than CONNECTED, such as UNAVAILABLE, becomes a BILLING_UNAVAILABLE
        // exception whose message names the state, for example "Billing service UNAVAILABLE". Only
        // BillingException is caught and returned; other errors propagate.
        return try {
            val state = billingClientWrapper.connectIfNeeded()
            if (state == BillingClientWrapper.ConnectionState.CONNECTED) {
                null
            } else {
                BillingException("Billing service $state", FailureReason.BILLING_UNAVAILABLE)
            }
        } catch (e: BillingException) {
            e
        }
    }

    companion object : KLogging()
}

/**
 * The receipt the app uploads for [this] purchase: its original JSON and signature let the server check it.
 */
internal fun Purchase.toPurchaseReceipt(purchaseType: PurchaseType) = GooglePurchaseReceipt(
    productId = products.first(),
    purchaseType = purchaseType,
    purchaseToken = purchaseToken,
    receiptData = originalJson,
    signature = signature
)

/**
 * The receipt for a one-time product's latest purchase, as the purchase history keeps it.
 */
private fun PurchaseHistoryRecord.toPurchaseReceipt() = GooglePurchaseReceipt(
    productId = products.first(),
    purchaseType = PurchaseType.PRODUCT,
    purchaseToken = purchaseToken,
    receiptData = originalJson,
    signature = signature
)

/**
 * Maps each proration mode one to one onto the Play replacement-mode constant passed to
 * SubscriptionUpdateParams.
 */
private fun ProrationMode.toReplacementMode(): Int = when (this) {
    ProrationMode.IMMEDIATE_WITH_TIME_PRORATION -> ReplacementMode.WITH_TIME_PRORATION
    ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE -> ReplacementMode.CHARGE_PRORATED_PRICE
    ProrationMode.IMMEDIATE_WITHOUT_PRORATION -> ReplacementMode.WITHOUT_PRORATION
    ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE -> ReplacementMode.CHARGE_FULL_PRICE
    ProrationMode.DEFERRED -> ReplacementMode.DEFERRED
}
