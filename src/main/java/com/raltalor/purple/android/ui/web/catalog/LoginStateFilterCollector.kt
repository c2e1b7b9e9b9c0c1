/*
 * Filters pairs of previous and current login states, forwarding a pair unchanged only when it
 * matches one of three allowed transitions and dropping every other pair, including pairs where
 * both states are equal.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.FlowCollector

class LoginStateFilterCollector(
    val collector: FlowCollector<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>,
) : FlowCollector<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>> {
    override suspend fun emit(value: Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>) {
        // The first element is read as the earlier state and the second as the later one, so a
        // pair given in reverse order is rejected.
        val (old, new) = value
        // Only finished logout/login transitions and invalidated credentials are passed on.
        if (
            (old == EntitlementManager.LoginState.LOGGING_OUT && new == EntitlementManager.LoginState.LOGGED_OUT) ||
            (old == EntitlementManager.LoginState.LOGGING_IN && new == EntitlementManager.LoginState.LOGGED_IN) ||
            (old == EntitlementManager.LoginState.LOGGED_IN && new == EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS)
        ) {
            collector.emit(value)
        }
    }
}
