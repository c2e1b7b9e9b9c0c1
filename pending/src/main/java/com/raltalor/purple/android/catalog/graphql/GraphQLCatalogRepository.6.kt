package com.raltalor.purple.android.catalog.graphql

import client.GraphQLClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import app.catalog.model.CatalogService
import app.catalog.model.SubscriptionComparator
import app.catalog.model.SubscriptionFilter
import app.catalog.model.Page
import app.catalog.model.AppSubscription
import result.getOrThrow
import support.CompanionBase

/**
 * Entitlement and issue content managers are Lazy, so they are only created when first used.
 */
class GraphQLCatalogRepository(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {
    /**
     * Null filter or sort is passed through as null, so no filter or ordering is sent; a failed
     * result is thrown by getOrThrow instead of returned.
     */
    suspend fun getSubscriptions(
        filter: SubscriptionFilter?,
        sort: List<SubscriptionComparator>?,
        first: Int?,
        after: String?
    ): Page<AppSubscription> {
        // Rebuilds and re-runs the query once the entitlement token has been renewed
        // after an INVALID_ENTITLEMENT_TOKEN error.
        return apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            // The query is built inside the lambda so each retry sends a freshly built request
            // rather than reusing the first one.
            catalogQueries.queryCollections(
                filter?.toFilterGroupNode(),
                sort?.map { it.toFilterPair() },
                first,
                after
            )
        }.map { it.catalog.subscriptions.appSubscriptionsConnectionFields.toSubscriptionPage() }.getOrThrow()
    }

    companion object : CompanionBase()
}
