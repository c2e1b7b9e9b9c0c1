package com.raltalor.purple.android.catalog.graphql

import client.GraphQLClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import common.ArgsCompanionBase
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import kotlinx.coroutines.CoroutineScope
import model.CatalogQueries
import app.catalog.model.CatalogTaxonomy
import model.ContentComparator
import model.ContentFilter
import app.catalog.model.FetchOptions
import app.catalog.model.Page
import model.TaxonomyComparator
import model.TaxonomyFilter
import outcome.map
import util.getOrThrow

/**
 * The entitlement and issue content managers are held as Lazy and only read inside calls, so
 * building this repository never creates them.
 */
public class GraphQLCatalogRepository internal constructor(
    private val apolloClient: GraphQLClient,
    private val apolloCacheClient: GraphQLClient,
    private val catalogQueries: CatalogQueries,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope,
) {

    /**
     * Runs the query again with a refreshed entitlement token if the server rejects the current one.
     *
     * @see CatalogQueries.queryTaxonomyTerms
     */
    public suspend fun getTaxonomies(
        filter: TaxonomyFilter? = null,
        sort: List<TaxonomyComparator>? = null,
        first: Int? = null,
        after: String? = null,
        includeSeoMetadata: Boolean? = null,
        includeContents: Boolean? = null,
        contentFilter: ContentFilter? = null,
        contentComparators: List<ContentComparator>? = null,
        contentFirst: Int? = null,
        contentAfter: String? = null,
        fetchOptions: FetchOptions? = null,
    ): Page<CatalogTaxonomy> =
        apolloClient.retryWithEntitlement(entitlementManager.value) {
            // Every filter, sort and fetch option is passed as null when the caller gave none, so
            // each is left for the query to default rather than forced here.
            catalogQueries.queryTaxonomyTerms(
                filter = filter?.toFilterGroup(),
                sort = sort?.map { it.toFilterOperations() },
                first = first,
                after = after,
                includeSeoMetadata = includeSeoMetadata,
                includeContents = includeContents,
                contentFilter = contentFilter?.toNestedFilter(),
                contentSort = contentComparators?.map { it.toContentFilter() },
                contentFirst = contentFirst,
                contentAfter = contentAfter,
                includeBundledContent = fetchOptions?.includeBundledContent,
                includeResources = fetchOptions?.includeResources,
                includeBlocks = fetchOptions?.includeBlocks,
                includeHtml = fetchOptions?.includeHtml,
                fetchSeoMetadata = fetchOptions?.includeSeoMetadata,
                catalogProperties = fetchOptions?.properties?.toCategoryFilter(),
            )
        }.map { data ->
            data.taxonomies.fragments.taxonomyConnection.toTaxonomyPage { publicationId, issueId, version ->
                resolveIssueContent(publicationId, issueId, version)
            }
        }.getOrThrow()

    /**
     * Lookups go straight to the DAOs, so these calls skip the entitlement retry that
     * getTaxonomies applies.
     */
    public suspend fun getIssueByAlias(alias: String): Issue = issueDao.findByAlias(alias)

    public suspend fun getIssueByExternalId(externalId: String): Issue =
        issueDao.findByExternalId(externalId)

    /**
     * Issues are found by id, alias or external id, and each path returns a non-null Issue.
     */
    public suspend fun getIssueById(issueId: String): Issue = issueDao.findById(issueId)

    /**
     * Unlike the suspend lookups, the cached variants are plain functions and can be called
     * outside a coroutine.
     */
    public fun getCachedIssue(issueId: String): Issue = issueDao.findCachedById(issueId)

    public suspend fun getIssues(): List<Issue> = issueDao.getAll()

    public suspend fun getPreviewIssueById(previewIssueId: String): PreviewIssue =
        previewIssueDao.findById(previewIssueId)

    /**
     * Like getCachedIssue, this is not a suspend function, so it reads only what is already
     * cached.
     */
    public fun getCachedPreviewIssue(previewIssueId: String): PreviewIssue =
        previewIssueDao.findCachedById(previewIssueId)

    public suspend fun getPreviewIssues(): List<PreviewIssue> = previewIssueDao.getAll()

    public companion object : ArgsCompanionBase()
}
