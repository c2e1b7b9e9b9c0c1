package com.raltalor.purple.android.catalog.graphql

import appresult.toAppResult
import app.catalog.model.CatalogService
import app.catalog.model.MenuFilter
import client.GraphQLClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import result.map
import support.ArgsCompanionBase

/**
 * Both Lazy managers are read through .value only when a call needs them, so building the
 * repository never constructs EntitlementManager or IssueContentManager.
 */
class GraphQLCatalogRepository internal constructor(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {

    companion object : ArgsCompanionBase()

    // Runs the menus query network-first; an INVALID_ENTITLEMENT_TOKEN error makes it renew
    // the entitlement and run the query again.
    suspend fun getMenus(
        menuFilter: MenuFilter?,
        first: Int?,
        after: String?,
        includeItems: Boolean?
    ) = apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
        /**
         * A null menuFilter sends no search operations; first, after and includeItems pass through
         * unchanged, so null leaves each to the query's defaults.
         */
        catalogQueries.queryItemList(menuFilter?.toSearchOperations(), first, after, includeItems)
    }.map { data ->
        data.catalog.menus.menuConnection.toMenusPage()
    }.toAppResult()
}
