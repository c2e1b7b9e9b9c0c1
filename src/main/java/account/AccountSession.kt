package account

/**
 * A signed-in account session; its access token is sent as the account access token of catalog
 * queries.
 */
data class AccountSession(
    val accessToken: String
)
