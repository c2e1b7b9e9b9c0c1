/*
 * Exposes login-state pairs as a Unit flow: each collection builds a new LoginStateSignalCollector
 * around the caller's collector, emitting one Unit per upstream pair.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateSignalFlow(
    val upstream: Flow<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        upstream.collect(LoginStateSignalCollector(collector = collector))
}
