package com.raltalor.purple.android.catalog.graphql

import client.GraphQLClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import logging.ArgsCompanionBase
import app.catalog.model.CatalogService
import app.catalog.model.Page
import app.catalog.model.RedirectFilter
import com.raltalor.purple.android.catalog.RedirectsQuery
import result.Failure
import result.Success
import result.getOrThrow
import util.valueOrThrow

class GraphQLCatalogRepository(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope,
    overridePreviewTokenRepositoryLazy: Lazy<OverridePreviewTokenRepository?>,
) {
    private val overridePreviewTokenRepository by overridePreviewTokenRepositoryLazy

    suspend fun getRedirects(
        redirectFilter: RedirectFilter?,
        first: Int?,
        after: String?,
    ): Page<RedirectsQuery> {
        val entitlementManager = this.entitlementManager.value
        val query = catalogQueries.queryPublications(redirectFilter?.toFilterNodeCollection(), first, after)
        val result = when (val response = apolloClient.executeAwait(query, FetchPolicy.NetworkFirst)) {
            is Failure -> response
            is Success -> {
                val queryPublications = response.value
                // A rejection is detected only by the "INVALID_ENTITLEMENT_TOKEN" code among the
                // response errors. Any other error code still passes through as Success with the
                // returned data.
                if (!queryPublications.errors.any { it.code == "INVALID_ENTITLEMENT_TOKEN" }) {
                    Success(queryPublications.data)
                } else {
                    // The entitlement token was rejected: refresh it and repeat the query once with the new token.
                    logger.debug { "${query.name()}: entitlement token was rejected" }
                    // The token is captured before locking so that a change made by a concurrent
                    // refresh can be detected afterwards.
                    val token = entitlementManager.getToken()
                    val refreshToken = entitlementManager.getRefreshToken()
                    // Without a refresh token there is no session to renew. refresh() is started
                    // and the data from the rejected response is returned as it is, without a
                    // second request.
                    if (refreshToken.isNullOrBlank()) {
                        logger.debug { "${query.name()}: no refresh token available" }
                        entitlementManager.refresh()
                        Success(queryPublications.data)
                    } else {
                        logger.debug { "${query.name()}: refreshing entitlement session" }
                        entitlementMutex.withLock {
                            // Another coroutine may already have refreshed the token while waiting for the lock.
                            if (entitlementManager.getToken() == token) {
                                // A failed session refresh is wrapped and then rethrown by
                                // getOrThrow inside the lock, so the exception leaves getRedirects
                                // and no retry happens.
                                val refreshResult = try {
                                    entitlementManager.refreshSession()
                                    Success(Unit)
                                } catch (e: Throwable) {
                                    Failure(e)
                                }
                                refreshResult.getOrThrow()
                            }
                        }
                        // Proceeds to the retry only when the stored token differs from the one
                        // captured before the lock, whether this coroutine or another one
                        // refreshed it. If the refresh left the token the same, a repeat would be
                        // rejected again.
                        if (token != entitlementManager.getToken()) {
                            logger.debug { "${query.name()}: retrying with new entitlement token" }
                            val retryQuery = catalogQueries.queryPublications(
                                redirectFilter?.toFilterNodeCollection(),
                                first,
                                after
                            )
                            // The retry happens at most once. Its errors are not checked for a
                            // rejected token again, so a second rejection returns that response's
                            // data.
                            when (val retryResponse = apolloClient.executeAwait(retryQuery, FetchPolicy.NetworkFirst)) {
                                is Success -> Success(retryResponse.value.data)
                                is Failure -> retryResponse
                            }
                        } else {
                            logger.debug { "${query.name()}: entitlement token unchanged, not retrying" }
                            Success(queryPublications.data)
                        }
                    }
                }
            }
        }
        val page = when (result) {
            is Success -> Success(result.value.redirects.fragments.connection.toPage())
            is Failure -> result
        }
        // A Failure from either the request or the retry is thrown here instead of being returned.
        return page.valueOrThrow()
    }

    companion object : ArgsCompanionBase()
}
