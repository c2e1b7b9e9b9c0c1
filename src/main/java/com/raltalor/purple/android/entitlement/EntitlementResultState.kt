package com.raltalor.purple.android.entitlement

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginStateChangeReason

/**
 * A login state together with the reason it was reached.
 */
data class EntitlementResultState(
    val loginState: LoginState,
    val loginStateChangeReason: LoginStateChangeReason
)
