package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps each received [AccountEvent] to [Unit] to signal a catalog invalidation.
 */
class AccountEventSignalFlow(
    val upstream: Flow<AccountEvent>,
) : Flow<Unit> {
    /**
     * One Unit is emitted per AccountEvent; event details are dropped here.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) =
        upstream.collect(AccountEventSignalCollector(collector = collector))
}
