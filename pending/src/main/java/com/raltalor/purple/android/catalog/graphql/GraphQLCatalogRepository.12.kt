package com.raltalor.purple.android.catalog.graphql

import base.ArgsCompanionBase
import client.GraphQLClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import app.catalog.model.CatalogCollection
import model.CatalogQueryFactory
import model.CollectionFilter
import model.CollectionSort
import app.catalog.model.FetchOptions
import app.catalog.model.Page
import outcome.map
import util.getOrThrow

/**
 * Entitlement and issue content managers are Lazy and resolved only on first use, through .value
 * here.
 */
class GraphQLCatalogRepository(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogQueryFactory,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {

    companion object : ArgsCompanionBase()

    /**
     * Failures from the query or the mapping are thrown, not returned, by getOrThrow, so callers
     * get a page or an exception.
     */
    suspend fun getCollections(
        filter: CollectionFilter?,
        sort: List<CollectionSort>?,
        first: Int?,
        after: String?,
        includeElements: Boolean?,
        elementsFirst: Int?,
        elementsAfter: String?,
        fetchOptions: FetchOptions?
    ): Page<CatalogCollection> =
        // Runs the query; if the entitlement token is rejected, the token is refreshed and the
        // query is built and run once more.
        apolloClient.retryWithEntitlement(entitlementManager.value) {
            /**
             * The query is built inside the block so a retry after a token refresh builds it
             * afresh; null filter, sort and fetch options pass through as null arguments.
             */
            catalogQueries.queryProducts(
                filter?.toFilterNode(),
                sort?.map { it.toIssueSummary() },
                first,
                after,
                includeElements,
                elementsFirst,
                elementsAfter,
                fetchOptions?.includeManifest,
                fetchOptions?.includeTableOfContents,
                fetchOptions?.includePages,
                fetchOptions?.includeSeo,
                fetchOptions?.includeResources,
                fetchOptions?.customProperties?.toCategoryFilter()
            )
        }.map { data ->
            data.collections.fragments.collectionConnection
                .toCollectionPage { issues -> resolveIssues(issues) }
        }.getOrThrow()
}
