package accounts

import account.AccountService
import account.AccountSession
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The account session kept in [accountStorage]; catalog queries send its access token.
 */
class AccountServiceImpl(
    private val accountStorage: AccountStorage,
    private val catalogRepository: GraphQLCatalogRepository,
) : AccountService {

    private val state = MutableStateFlow(accountStorage.session)

    override val accountState: StateFlow<AccountSession?> = state.asStateFlow()

    override fun getSession(): AccountSession? = state.value
}
