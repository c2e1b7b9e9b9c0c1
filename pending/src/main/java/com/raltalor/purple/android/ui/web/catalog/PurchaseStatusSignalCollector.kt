/*
 * Forwards one Unit to the wrapped collector for every purchase status received, discarding the
 * status value itself.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.kiosk.purchases.PurchaseStatusTracker.PurchaseStatus
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStatusSignalCollector(val collector: FlowCollector<Unit>) :
    FlowCollector<PurchaseStatus> {
    override suspend fun emit(value: PurchaseStatus) =
        collector.emit(Unit)
}
