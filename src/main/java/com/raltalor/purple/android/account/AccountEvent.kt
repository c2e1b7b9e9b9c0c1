package com.raltalor.purple.android.account

import account.AccountSession

/**
 * A change of the signed-in account: [session] is the session after the change, null once the user
 * has signed out.
 */
data class AccountEvent(val session: AccountSession?)
