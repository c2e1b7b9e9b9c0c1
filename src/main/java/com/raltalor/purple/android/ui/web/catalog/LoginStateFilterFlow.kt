/*
 * Wraps a flow of login-state pairs so that each collection filters them through
 * LoginStateFilterCollector, keeping the pair type so the output can be wrapped by another
 * pair-consuming flow.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateFilterFlow(
    val upstream: Flow<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>,
) : Flow<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>> {
    override suspend fun collect(collector: FlowCollector<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>) =
        upstream.collect(LoginStateFilterCollector(collector = collector))
}
