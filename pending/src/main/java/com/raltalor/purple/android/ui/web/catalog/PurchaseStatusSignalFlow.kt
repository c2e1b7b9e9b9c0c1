package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.kiosk.purchases.PurchaseStatusTracker.PurchaseStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] which maps each received [PurchaseStatus] to [Unit] to signal a catalog invalidation.
 */
class PurchaseStatusSignalFlow(val upstream: Flow<PurchaseStatus>) : Flow<Unit> {
    /**
     * Collection is lazy: upstream is collected only while a downstream collector is active.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) =
        upstream.collect(PurchaseStatusSignalCollector(collector))
}
