/*
 * Turns store purchases into entitlements the server has accepted. purchase and restorePurchases
 * both pass receipts to upload. upload sends them to the catalog server, matches the server's
 * per-receipt results back by token hash, acknowledges the accepted ones in the store and adds
 * their product ids to the accepted flow. purchase returns whether its new receipt was accepted
 * and records a tracking event only in that case; restorePurchases ignores the result.
 */
package com.raltalor.purple.android.kiosk.purchases

import android.app.Activity
import android.app.Application
import app.billing.BillingDataSource
import app.billing.PurchaseReceipt
import app.catalog.query.ConsumeOptions
import app.catalog.query.GooglePlayReceipt
import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.type.PurchaseType
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import environment.EnvironmentManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mu.KLogging
import persistence.PersistentDataService
import result.Failure
import result.Success
import utils.sha256

/**
 * Purchases through the store's [billingDataSource]. Each receipt is uploaded to the catalog
 * server ([GraphQLCatalogRepository.uploadGooglePlayReceipts]); only a receipt the server accepted
 * is acknowledged in the store, so a receipt whose upload failed stays unacknowledged and is
 * uploaded again by [restorePurchases].
 */
class CatalogPurchasesManager(
    private val application: Application,
    private val environmentManager: EnvironmentManager,
    private val catalogRepository: GraphQLCatalogRepository,
    private val billingDataSource: BillingDataSource,
    private val persistentDataService: PersistentDataService,
    private val entitlementManager: EntitlementManager,
    private val trackingManager: TrackingManager,
) : KioskPurchasesManager {

    /** Product ids of the receipts the server accepted. */
    private val accepted = MutableStateFlow<List<String>>(emptyList())

    /**
     * Read-only view of accepted. It starts empty for each instance and only grows, through
     * uploads made by this instance.
     */
    override val purchases: StateFlow<List<String>> = accepted.asStateFlow()

    override suspend fun purchase(activity: Activity, productId: String, contentIds: List<String>): Boolean =
        when (val result = billingDataSource.launchPurchaseFlow(activity, productId)) {
            is Failure -> {
                logger.info { "Purchase of $productId failed: ${result.exception.message}" }
                false
            }
            is Success -> {
                val receipt = result.value
                // The purchase counts as done only if the server accepted its single receipt. A
                // store success followed by a rejected or failed upload still returns false.
                val uploaded = upload(listOf(receipt), contentIds).isNotEmpty()
                if (uploaded) {
                    trackingManager.trackActionEvent(ActionEvent(EVENT_PURCHASE, mapOf(PARAM_PRODUCT_ID to productId)))
                }
                uploaded
            }
        }

    override suspend fun restorePurchases() {
        val receipts = billingDataSource.getPurchaseReceipts()
        if (receipts.isNotEmpty()) {
            // No content ids are passed, so the upload leaves them out. When there are no
            // receipts, the server is not called at all.
            upload(receipts, emptyList())
        }
    }

    /**
     * Uploads [receipts] and acknowledges those the server accepted.
     *
     * @return the accepted receipts; none when the upload failed
     */
    private suspend fun upload(receipts: List<PurchaseReceipt>, contentIds: List<String>): List<PurchaseReceipt> {
        // Receipts without a product id or purchase token are dropped first, because the
        // conversion and the hash match below dereference both with !!.
        val uploadable = receipts.filter { it.productId != null && it.purchaseToken != null }
        if (uploadable.isEmpty()) return emptyList()
        // Any exception from the upload yields an empty list, so nothing is acknowledged. The
        // transaction id is the first receipt's order id, or its purchase token when it has no
        // order id. An empty contentIds list is sent as Optional.Absent, which leaves the field
        // out instead of sending an empty list.
        val result = try {
            catalogRepository.uploadGooglePlayReceipts(
                uploadable.map { it.toGooglePlayReceipt() },
                ConsumeOptions(
                    contentIds = if (contentIds.isEmpty()) Optional.Absent else Optional.Present(contentIds),
                    transactionId = uploadable.first().orderId ?: uploadable.first().purchaseToken!!
                )
            )
        } catch (e: Exception) {
            logger.warn(e) { "Upload of ${uploadable.size} receipts failed" }
            return emptyList()
        }
        val acceptedHashes = result.receipts.filter { it.success }.map { it.purchaseTokenHash }.toSet()
        // The server's results carry token hashes rather than tokens. So each local token is
        // hashed the same way and the receipt is kept when its hash is among the successful ones.
        // sha256Hex writes each byte as two lowercase hex digits, so a byte of 10 becomes 0a.
        val acceptedReceipts = uploadable.filter { it.purchaseToken!!.sha256Hex() in acceptedHashes }
        // A failed acknowledgement is only logged; the receipt still counts as accepted and is
        // returned.
        acceptedReceipts.forEach { receipt ->
            if (!billingDataSource.acknowledgePurchase(receipt)) {
                logger.warn { "Acknowledging ${receipt.productId} failed" }
            }
        }
        if (acceptedReceipts.isNotEmpty()) {
            // Appends the new product ids and removes duplicates, keeping first-seen order. For
            // example, current [a] plus accepted [a, b] gives [a, b].
            accepted.update { current -> (current + acceptedReceipts.mapNotNull { it.productId }).distinct() }
        }
        return acceptedReceipts
    }

    /**
     * Builds the server's input from an app receipt, using this app's package name. Only
     * SUBSCRIPTION maps to a subscription; every other purchase type maps to PRODUCT. Relies on
     * upload having already dropped receipts without a product id or token.
     */
    private fun PurchaseReceipt.toGooglePlayReceipt() = GooglePlayReceipt(
        packageName = application.packageName,
        productId = productId!!,
        purchaseToken = purchaseToken!!,
        purchaseType = when (purchaseType) {
            com.raltalor.purple.android.kiosk.purple.billing.PurchaseType.SUBSCRIPTION -> PurchaseType.SUBSCRIPTION
            else -> PurchaseType.PRODUCT
        }
    )

    /** The server names an accepted receipt by the SHA-256 of its purchase token, in hex. */
    private fun String.sha256Hex(): String = sha256().joinToString("") { "%02x".format(it) }

    companion object : KLogging() {
        private const val EVENT_PURCHASE = "purchase"
        private const val PARAM_PRODUCT_ID = "product_id"
    }
}
