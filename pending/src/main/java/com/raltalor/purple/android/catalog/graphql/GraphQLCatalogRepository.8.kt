package com.raltalor.purple.android.catalog.graphql

import client.GraphQLClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import logging.LoggingCompanion
import app.catalog.model.CatalogService
import app.catalog.model.EntitlementResult
import app.catalog.model.PathSegmentLookupResult
import result.map
import util.getOrThrow

/**
 * GraphQL-based implementation of catalog repository operations.
 */
class GraphQLCatalogRepository(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope,
) {
    companion object : LoggingCompanion()

    /**
     * Every method below turns the response into a value and then calls getOrThrow, so a failed
     * request surfaces as an exception to the caller rather than as an empty or default result.
     */
    suspend fun login(username: String, password: String): EntitlementResult {
        val query = catalogQueries.login(username, password)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.login.entitlement.toEntitlementOrThrow()
        }.getOrThrow()
    }

    /**
     * Overload of login taking an externally issued token instead of credentials.
     */
    suspend fun login(externalToken: String): EntitlementResult {
        val query = catalogQueries.exchangeExternalToken(externalToken)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.login.entitlement.toEntitlementOrThrow()
        }.getOrThrow()
    }

    /**
     * Builds its query with createSession but reads the logout field of the result.
     */
    suspend fun logout(accessToken: String, refreshToken: String): Boolean {
        val query = catalogQueries.createSession(accessToken, refreshToken)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.logout
        }.getOrThrow()
    }

    /**
     * Runs through retryWithEntitlement rather than a plain executeAwait, so a stale access token
     * is refreshed and the path resolved again instead of failing; NetworkFirst prefers a fresh
     * answer over the cache.
     */
    suspend fun lookupPathSegments(pathSegments: List<String>): List<PathSegmentLookupResult> {
        // Refreshes the access token and repeats the query once if the response reports an invalid entitlement token
        val response = apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            catalogQueries.resolvePath(pathSegments)
        }
        return response.map { data ->
            data.resolvePath.segments.map { resolvePath ->
                resolvePath.toContentSection()
            }
        }.getOrThrow()
    }

    /**
     * The refresh token alone is exchanged for a new entitlement; this call goes straight through
     * executeAwait with no entitlement retry.
     */
    suspend fun refreshAccessToken(refreshToken: String): EntitlementResult {
        val query = catalogQueries.refreshSession(refreshToken)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.refreshAccessToken.entitlement.toEntitlementOrThrow()
        }.getOrThrow()
    }

}
