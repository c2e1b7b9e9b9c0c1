package com.raltalor.purple.android.catalog.graphql

import base.ArgsCompanionBase
import app.catalog.query.ConsumeOptions
import app.catalog.query.GooglePlayReceipt
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueDao
import extensions.orThrow
import kotlinx.coroutines.CoroutineScope
import app.catalog.model.AppSettingFilter
import app.catalog.model.CatalogAppSetting
import model.CatalogQueries
import app.catalog.model.EntitlementResult
import app.catalog.model.Page
import network.GraphQLClient
import result.map

/**
 * Two clients are held; only apolloClient is used by the calls shown, and every call unwraps its
 * result with orThrow, so failures surface as exceptions, not as values.
 */
class GraphQLCatalogRepository(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogQueries,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {
    /**
     * Both DAOs are created on first use, so building the repository does not touch the database.
     */
    private val issueDao: IssueDao by lazy { catalogDatabase.issueDao() }

    private val previewIssueDao: PreviewIssueDao by lazy { catalogDatabase.previewIssueDao() }

    companion object : ArgsCompanionBase()

    suspend fun uploadGooglePlayReceipts(
        receipts: List<GooglePlayReceipt>,
        consumeOptions: ConsumeOptions
    ): GooglePlayReceiptMutation.GooglePlayReceipts {
        val mutation = catalogQueries.googlePlayReceiptMutation(receipts, consumeOptions)
        return apolloClient.executeAwait(mutation)
            .map { response -> response.googlePlayReceipts }
            .orThrow()
    }

    suspend fun checkSubscriptionCodes(subscriptionCodes: Set<String>): CheckSubscriptionCodesMutation.SubscriptionCodes {
        // The set is turned into a list for the query builder; being a set, it carries no
        // duplicate codes.
        val mutation = catalogQueries.checkSubscriptionCodesMutation(subscriptionCodes.toList())
        return apolloClient.executeAwait(mutation)
            .map { response -> response.subscriptionCodes }
            .orThrow()
    }

    suspend fun verifyToken(accessToken: String): EntitlementResult {
        val mutation = catalogQueries.verifyTokenMutation(accessToken)
        return apolloClient.executeAwait(mutation)
            .map { response -> response.verifyToken.entitlements.toEntitlementResult() }
            .orThrow()
    }

    fun clearCache() {
        // Only the TOC settings table is cleared; issue and preview rows stay.
        catalogDatabase.tocSettingsDao().clear()
    }

    suspend fun deleteIssueContent(issueId: String) {
        // Deletes through issueDao, while deleteIssueMetadata goes through previewIssueDao; the
        // two are kept apart.
        issueDao.delete(issueId)
    }

    suspend fun deleteIssueMetadata(issueId: String) {
        previewIssueDao.delete(issueId)
    }

    // Repeats the query once with a refreshed entitlement token if the server reports the current one as invalid.
    suspend fun getAppSettings(
        appSettingFilter: AppSettingFilter? = null,
        first: Int? = null,
        after: String? = null
    ): Page<CatalogAppSetting> {
        // The block is passed instead of a built query so it can be rebuilt for the repeat, with
        // NetworkFirst reading from the network before any cached result.
        return apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            // A null filter passes null to the query, leaving the settings unfiltered.
            val settings = appSettingFilter?.toAppSettingsFilterInput()
            catalogQueries.catalogAppSettingsQuery(settings, first, after)
        }
            .map { response -> response.appSettings.fragments.appSettingsFields.toAppSettingsPage() }
            .orThrow()
    }
}
