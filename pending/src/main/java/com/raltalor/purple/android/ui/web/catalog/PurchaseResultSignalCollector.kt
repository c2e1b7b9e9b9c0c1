/*
 * Turns every purchase result into a bare Unit signal for the wrapped collector, discarding the
 * result itself.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.kiosk.purchases.PurchaseProcessor.PurchaseResult
import kotlinx.coroutines.flow.FlowCollector

class PurchaseResultSignalCollector(val collector: FlowCollector<Unit>) :
    FlowCollector<PurchaseResult> {
    override suspend fun emit(value: PurchaseResult) =
        collector.emit(Unit)
}
