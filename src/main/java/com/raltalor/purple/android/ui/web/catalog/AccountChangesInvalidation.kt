/*
 * Handles an account event by writing a debug entry built from that event through
 * AccountEventLogMessage.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.account.AccountEvent

class AccountChangesInvalidation {

    suspend operator fun invoke(account: AccountEvent) {
        CatalogJavaScriptInterface.logger.debug(AccountEventLogMessage(account))
    }
}
