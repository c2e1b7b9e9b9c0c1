/*
 * Wraps a purchase-result flow so that each collection yields one Unit per upstream result,
 * through a new PurchaseResultSignalCollector.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.kiosk.purchases.PurchaseProcessor.PurchaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseResultSignalFlow(
    val upstream: Flow<PurchaseResult>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        upstream.collect(PurchaseResultSignalCollector(collector))
}
