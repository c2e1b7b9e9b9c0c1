package com.raltalor.purple.android.kiosk.purchases

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * The purchases the user made in the app's store. Their receipts are handed to the catalog server,
 * which decides what they unlock; nothing is unlocked on the device.
 */
interface KioskPurchasesManager {

    /**
     * The product ids of the user's purchases; emits again whenever they change.
     */
    val purchases: Flow<List<String>>

    /**
     * Buys [productId] in the store and uploads the receipt; [contentIds] name the contents a
     * repeatable purchase is consumed for.
     *
     * @return whether the server accepted the receipt
     */
    suspend fun purchase(activity: Activity, productId: String, contentIds: List<String> = emptyList()): Boolean

    /**
     * Uploads the receipts of the store account that are not accepted yet (e.g. after a reinstall).
     */
    suspend fun restorePurchases()
}
