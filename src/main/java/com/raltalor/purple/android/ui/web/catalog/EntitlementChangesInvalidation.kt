/*
 * Handles a login-state pair by logging EntitlementChangedMessage at debug level; neither login
 * state in the pair is used.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState

class EntitlementChangesInvalidation {

    suspend operator fun invoke(loginStates: Pair<LoginState, LoginState>) {
        CatalogJavaScriptInterface.logger.debug(EntitlementChangedMessage)
    }
}
