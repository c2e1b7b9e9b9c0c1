package account

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.Flow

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
     * Emits an event whenever the signed-in account changes.
     */
    val accountState: Flow<AccountEvent>
}
