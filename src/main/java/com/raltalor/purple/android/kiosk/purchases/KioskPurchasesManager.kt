package com.raltalor.purple.android.kiosk.purchases

import kotlinx.coroutines.flow.Flow

/**
 * The purchases the user made in the app's store.
 */
interface KioskPurchasesManager {

    /**
     * The product ids of the user's purchases; emits again whenever they change.
     */
    val purchases: Flow<List<String>>
}
