package account

import kotlinx.coroutines.flow.StateFlow

/**
 * The account the user is signed in to. Only what the catalog queries read is declared here: the
 * current session, whose access token authorizes account-bound catalog operations.
 */
interface AccountService {
    /**
     * Null when no account is signed in.
     */
    fun getSession(): AccountSession?

    /**
     * The current session, emitted again when the account changes.
     */
    val accountState: StateFlow<AccountSession?>
}
