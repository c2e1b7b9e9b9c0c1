package accounts

import account.AccountSession
import kotlinx.coroutines.flow.MutableStateFlow
import persistence.PersistentDataService

/**
 * Keeps the session of the account the user is signed in to in [persistentDataService].
 */
class AccountStorage(private val persistentDataService: PersistentDataService) {

    /**
     * The stored session, followed through each change made here.
     */
    val sessions = MutableStateFlow(session)

    /**
     * The stored session; null when no account is signed in.
     */
    var session: AccountSession?
        get() = persistentDataService.getString(PREF_ACCOUNT_ACCESS_TOKEN, null)?.let { AccountSession(it) }
        set(value) {
            if (value == null) {
                persistentDataService.remove(PREF_ACCOUNT_ACCESS_TOKEN)
            } else {
                persistentDataService.putString(PREF_ACCOUNT_ACCESS_TOKEN, value.accessToken)
            }
            sessions.value = value
        }

    private companion object {
        const val PREF_ACCOUNT_ACCESS_TOKEN = "PREF_ACCOUNT_ACCESS_TOKEN"
    }
}
