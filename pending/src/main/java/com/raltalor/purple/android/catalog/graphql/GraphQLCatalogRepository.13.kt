package com.raltalor.purple.android.catalog.graphql

import client.QueryClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.ContentsQuery
import com.raltalor.purple.android.catalog.IssueSyncQuery
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import logging.Logging
import model.CatalogQueries
import model.Content
import model.ContentFetchOptions
import model.ContentFilter
import app.catalog.query.ContentSortOrder
import app.catalog.model.Page
import result.Failure
import result.Result
import result.Success
import result.getOrThrow
import result.map
import result.runCatching
import util.unwrap

class GraphQLCatalogRepository private constructor(
    private val apolloClient: QueryClient,
    private val apolloCacheClient: QueryClient,
    private val catalogQueries: CatalogQueries,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope,
    private val previewSyncEnabled: Lazy<Boolean>
) {

    suspend fun getContents(
        filter: ContentFilter?,
        sort: List<ContentSortOrder>?,
        first: Int?,
        after: String?,
        fetchOptions: ContentFetchOptions?
    ): Page<Content>? {
        val entitlementManager = this.entitlementManager.value

        // the query is built again for the retry after a new token was obtained
        fun createQuery() = catalogQueries.queryContents(
            filter?.toNestedFilter(),
            sort?.map { it.toContentFilter() },
            first,
            after,
            fetchOptions?.includeBundledContent,
            fetchOptions?.includeResources,
            fetchOptions?.includeBlocks,
            fetchOptions?.includeHtml,
            fetchOptions?.includeSeoMetadata,
            fetchOptions?.properties?.toCategoryFilter()
        )

        val query = createQuery()
        // A transport failure skips all token handling and is passed on unchanged.
        val firstResult = apolloClient.executeAwait(query, FetchPolicy.NetworkFirst)

        val dataResult: Result<ContentsQuery.Data> = when (firstResult) {
            is Failure -> firstResult
            is Success -> {
                val firstData = firstResult.value
                // Only this error code triggers token handling; any other GraphQL errors still
                // return the data as a success.
                if (!firstData.errors.any { it.code == "INVALID_ENTITLEMENT_TOKEN" }) {
                    Success(firstData.data)
                } else {
                    queryLogger.d { "Failed to retrieve content via query $query. Needs new auth token." }

                    // Both values are captured before the mutex so a token change made by a
                    // concurrent call can be detected afterwards.
                    val oldToken = entitlementManager.currentToken
                    val oldAuthToken = entitlementManager.getSavedToken()
                    val tokenRefreshFailed = oldAuthToken.isNullOrBlank()

                    if (tokenRefreshFailed) {
                        // if we have no auth data the user probably was logged out
                        // refresh the auth data and return the data of the first result
                        queryLogger.d { "No authorization data present for query $query. Need to refresh token." }
                        entitlementManager.refreshToken()
                        // The refresh result is not awaited for a retry; the caller gets the data
                        // the first response already held.
                        Success(firstData.data)
                    } else {
                        queryLogger.d { "Old entitlement data present for query $query. Re-authenticate and retry again." }
                        // lock to prevent other threads to check the token mismatch
                        entitlementMutex.withLock {
                            // only reauthenticate if old token not different from current token
                            if (oldToken == entitlementManager.currentToken) {
                                // An exception from reauthenticate is rethrown here, so this call
                                // fails instead of returning the partial first result.
                                runCatching { entitlementManager.reauthenticate() }.getOrThrow()
                            }
                        }

                        // Checked again outside the lock: a changed token means this call or
                        // another caller's reauthentication succeeded, so the query is worth one
                        // more try.
                        if (oldToken != entitlementManager.currentToken) {
                            // re-execute query if was successfully authenticated
                            queryLogger.d { "Got new token. Re-execute query $query." }
                            // A fresh query object is sent for the retry, and the retry happens
                            // only once; a second INVALID_ENTITLEMENT_TOKEN error is not inspected
                            // and its data is returned as is.
                            apolloClient.executeAwait(createQuery(), FetchPolicy.NetworkFirst).map { it.data }
                        } else {
                            queryLogger.d { "Re-authenticate failed. Return partial data of query $query." }
                            // return partial data from first result
                            Success(firstData.data)
                        }
                    }
                }
            }
        }

        // unwrap turns the Result into the nullable page, and getIssueState is looked up per issue
        // while the page is being mapped.
        return dataResult.map { data ->
            data.catalog.contents.contentsConnectionFields.toContentsPage { publicationId, issueId, version ->
                getIssueState(publicationId, issueId, version)
            }
        }.unwrap()
    }

    suspend fun getIssueSyncDetails(contentIds: Set<String>?, after: String?): IssueSyncQuery.Contents {
        // Preview prefixes are stripped before filtering, so a preview id and its plain id match
        // the same content; a null set becomes an empty filter.
        val stringFilter = contentIds.orEmpty().map { stripPreviewPrefix(it) }.createFilter()
        val contentFilter = ContentFilter(
            id = stringFilter
        )

        val orFilters = ContentFilter(
            orFilters = listOf(
                contentFilter
            )
        )

        val query = catalogQueries.queryPurchases(orFilters.toNestedFilter(), after)

        // NetworkOnly makes sync details always come from the server, never from the normalized
        // cache.
        return apolloCacheClient.executeAwait(query, FetchPolicy.NetworkOnly)
            .map { it.data }
            .map { it.catalog.contents }
            .unwrap()
    }

    companion object : Logging()
}
