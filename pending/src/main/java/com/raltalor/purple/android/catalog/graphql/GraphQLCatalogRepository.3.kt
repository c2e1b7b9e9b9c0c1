package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogItemMarker
import app.catalog.model.CatalogQueries
import app.catalog.model.ContentFilter
import app.catalog.model.Page
import app.catalog.model.PublicationProductFilter
import apollo.ApolloClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import extensions.getOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import result.Failure
import result.Success
import result.handleFailure
import result.runCatching
import util.ArgsCompanionBase

internal class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val apolloCacheClient: ApolloClient,
    private val catalogQueries: CatalogQueries,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {

    /*
     * Runs the publication products query. When the response reports an invalid
     * entitlement token, the token is renewed and the query is run once more if
     * the token has changed in the meantime.
     */
    suspend fun getPublicationProducts(
        filter: PublicationProductFilter?,
        maxUnlockableContents: Int?,
        unlockableContentsFilter: ContentFilter?,
        first: Int?,
        after: String?
    ): Page<CatalogItemMarker> {
        val entitlementManager = entitlementManager.value
        val query = catalogQueries.queryUnlockableContents(
            filter?.toFilterTree(),
            maxUnlockableContents,
            unlockableContentsFilter?.toNestedFilter(),
            first,
            after
        )
        // Network-first fetch on the IO dispatcher; the cache is only a fallback.
        val request = withContext(Dispatchers.IO) {
                apolloClient.executeAwait(
                    query,
                    fetchPolicy = FetchPolicy.NetworkFirst
                )
            }

        val response = when (request) {
            is Success -> {
                val queryResult = request.value
                if (queryResult.errors.any { it.code == "INVALID_ENTITLEMENT_TOKEN" }) {
                    retryLogger.log(query)
                    // Captured before any renewal so it can be compared against the token seen
                    // later.
                    val searchJobInitialToken = entitlementManager.getEntitlementToken()

                    // Without a session token there is nothing to renew, so a refresh is started
                    // and the first response's data is returned without a retry.
                    if (entitlementManager.getSessionToken().isNullOrBlank()) {
                        retryLogger.log(query)
                        entitlementManager.refresh()
                        Success(queryResult.data)
                    } else {
                        retryLogger.log(query)
                        // only renew the token if no other request has renewed it already
                        entitlementMutex().withLock {
                            // Only the first caller that still sees the old token renews it;
                            // callers that queued on the mutex find a new token and skip the
                            // update, so concurrent failures cause a single renewal.
                            if (entitlementManager.getEntitlementToken() == searchJobInitialToken) {
                                // A failed renewal is handled here and not rethrown, so the method
                                // falls through to returning the first response.
                                runCatching { entitlementManager.updateEntitlementToken() }.handleFailure()
                            }
                        }
                        // The token is compared again after the lock: a changed token means a
                        // renewal happened here or in another request, so the query is worth one
                        // more run; an unchanged token means renewal failed and the first result
                        // is returned.
                        if (searchJobInitialToken != entitlementManager.getEntitlementToken()) {
                            retryLogger.log(query)
                            // The retry rebuilds the query from the same arguments and runs at
                            // most once; errors in its response are not inspected again.
                            val catalogQuery = catalogQueries.queryUnlockableContents(
                                filter?.toFilterTree(),
                                maxUnlockableContents,
                                unlockableContentsFilter?.toNestedFilter(),
                                first,
                                after
                            )
                            val result = withContext(Dispatchers.IO) {
                                    apolloClient.executeAwait(
                                        catalogQuery,
                                        fetchPolicy = FetchPolicy.NetworkFirst
                                    )
                                }

                            when (result) {
                                is Success -> Success(result.value.data)
                                is Failure -> result
                            }
                        } else {
                            retryLogger.log(query)
                            Success(queryResult.data)
                        }
                    }
                } else {
                    Success(queryResult.data)
                }
            }
            is Failure -> request
        }

        // Both paths end in getOrThrow, so a network failure is thrown to the caller rather than
        // returned.
        return when (response) {
            is Success -> Success(
                response.value.catalog.publicationProducts.publicationProductsFragment.toPublicationProductsPage()
            )
            is Failure -> response
        }.getOrThrow()
    }

    companion object : ArgsCompanionBase()
}
