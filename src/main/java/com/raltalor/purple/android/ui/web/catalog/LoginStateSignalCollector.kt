/*
 * Reduces each login-state pair to a Unit signal; it does no filtering itself, so every pair it
 * receives produces one signal.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.FlowCollector

class LoginStateSignalCollector(
    val collector: FlowCollector<Unit>,
) : FlowCollector<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>> {
    override suspend fun emit(value: Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>) =
        collector.emit(Unit)
}
