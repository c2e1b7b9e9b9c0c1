package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.AppCatalogMetadata
import app.catalog.model.CatalogService
import client.GraphQLClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.type.AssignmentMode
import com.raltalor.purple.android.config.AppStatus
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import qd.c_2
import util.getOrThrow

class GraphQLCatalogRepository(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val catalogProvider: Lazy<*>,
    private val configProvider: Lazy<*>,
    private val issueDaoLazy: Lazy<*>
) {

    companion object : c_2()

    suspend fun appCatalogMetadata(): AppCatalogMetadata =
        apolloClient.retryWithEntitlement(entitlementManager.value) {
            catalogQueries.appCatalogMetadataQuery()
        }.map { data ->
            // Purchase options without a matching catalog option are skipped
            val metaTypes = data.appCatalogMetadata.purchaseOptions.mapNotNull { option ->
                CatalogPurchaseOption.values().firstOrNull { it.name == option.rawValue }
            }
            // Converting to a set drops duplicate purchase options returned by the server.
            AppCatalogMetadata(metaTypes.toSet())
        }.getOrThrow()

    /**
     * Runs in the repository scope, so the sync continues after the caller stops awaiting; errors
     * from getIssues surface when the Deferred is awaited.
     */
    suspend fun syncIssues(publicationIds: List<String>): Deferred<Unit> = scope.async {
        // useCache = false makes sync read fresh issue data rather than cached results.
        getIssues(publicationIds, useCache = false).forEach { fullIssue ->
            val preview = fullIssue.preview

            // A requested preview with pages is synced instead of its issue
            if (preview != null && publicationIds.contains(preview.id) &&
                preview.pages.isNotEmpty()
            ) {
                // A preview is synced only when its own id was requested and it has pages;
                // otherwise the issue falls through to the published check.
                syncPreviewIssue(preview)
            } else if (fullIssue.isPublished && fullIssue.pages.isNotEmpty()) {
                // Unpublished issues and issues without pages are never synced.
                syncIssue(fullIssue)
            }
        }
    }

    suspend fun appStatus(): AppStatus {
        val appStatusQuery = catalogQueries.appStatusQuery()
        // NetworkFirst uses the cache client so a cached status can be returned when the network
        // request fails.
        return apolloCacheClient.executeAwait(appStatusQuery, FetchPolicy.NetworkFirst)
            .map { it.data.appStatus.toAppStatus() }
            .getOrThrow()
    }

    suspend fun assignLocalPurchases(assignmentMode: AssignmentMode): AssignLocalPurchasesMutation.AssignLocalPurchases {
        val assignLocalPurchaseMutation = catalogQueries.assignLocalPurchasesMutation(assignmentMode)
        // Unlike appCatalogMetadata, this mutation is not retried through the entitlement manager;
        // failures are thrown by getOrThrow.
        return apolloClient.executeAwait(assignLocalPurchaseMutation)
            .map { it.assignLocalPurchases }
            .getOrThrow()
    }
}
