package accounts

import account.AccountService
import account.AccountSession
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * The account session kept in [accountStorage]; catalog queries send its access token.
 */
class AccountServiceImpl(
    private val accountStorage: AccountStorage,
    private val catalogRepository: GraphQLCatalogRepository,
) : AccountService {

    /**
     * Emits each change of the session after the one current at collection.
     */
    override val accountState: Flow<AccountEvent> = accountStorage.sessions.drop(1).map { AccountEvent(it) }

    override fun getSession(): AccountSession? = accountStorage.sessions.value
}
