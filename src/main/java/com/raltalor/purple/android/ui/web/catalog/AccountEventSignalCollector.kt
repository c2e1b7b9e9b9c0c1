/*
 * Passes one Unit downstream per account event, so different events reach the collector as
 * identical signals.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

class AccountEventSignalCollector(
    val collector: FlowCollector<Unit>,
) : FlowCollector<AccountEvent> {
    override suspend fun emit(value: AccountEvent) =
        collector.emit(Unit)
}
