/*
 * Combines a login-state pair and an entitlement state into one pair.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.EntitlementState

class EntitlementStateCombiner {

    /**
     * Only the pair's second login state is kept, paired with whatever entitlementState.state()
     * returns; the first is dropped.
     */
    suspend operator fun invoke(
        loginStates: Pair<LoginState, LoginState>,
        entitlementState: EntitlementState,
    ) = loginStates.second to entitlementState.state()
}
