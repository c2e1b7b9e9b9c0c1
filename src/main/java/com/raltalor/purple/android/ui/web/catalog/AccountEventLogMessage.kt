/*
 * Builds its log line only when invoked, naming the account event and the catalog invalidation.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.account.AccountEvent

internal class AccountEventLogMessage(val event: AccountEvent) : () -> String {
    override fun invoke(): String =
        "Account event $event -> catalog invalidated"
}
