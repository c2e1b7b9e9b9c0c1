package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager

import j1.b_2

import kotlinx.coroutines.CoroutineScope
import model.CatalogQueries
import model.ContentComparator
import model.ContentFilter
import app.catalog.model.FetchOptions
import app.catalog.model.Page
import model.Publication
import model.PublicationFilter
import model.PublicationSort

import util.getOrThrow

/**
 * Issues referenced by the fetched publications are resolved through loadIssue using the
 * publication id, issue id and version taken from each page entry.
 */
class GraphQLCatalogRepository(
    private val apolloClient: b_2,
    private val secondaryApolloClient: b_2,
    private val catalogQueries: CatalogQueries,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val coroutineScope: CoroutineScope,
) {

    companion object : qd.c_2()

    /**
     * Every parameter is nullable; a null is passed through as an absent query argument instead of
     * being replaced by a default here.
     */
    suspend fun getPublications(
        filter: PublicationFilter?,
        sort: List<PublicationSort>?,
        first: Int?,
        after: String?,
        includeContents: Boolean?,
        contentFilter: ContentFilter?,
        contentComparators: List<ContentComparator>?,
        contentFirst: Int?,
        contentAfter: String?,
        fetchOptions: FetchOptions?,
    ): Page<Publication> {
        // The query is built again if the entitlement token had to be refreshed.
        val result = apolloClient.retryWithEntitlement(
            entitlementManager.value,
            FetchPolicy.NetworkFirst
        ) {
            // The lambda runs once per attempt, so every argument mapping here is repeated
            // whenever the entitlement retry rebuilds the query.
            catalogQueries.getPublicationsQuery(
                filter = filter?.toPublicationFilterInput(),
                sort = sort?.map {
                    // Sort order follows the given list order, since the inputs are mapped one to
                    // one without reordering.
                    it.toPublicationSortInput()
                },
                first = first,
                after = after,
                includeContents = includeContents,
                contentFilter = contentFilter?.toContentFilterInput(),
                contentComparators = contentComparators?.map {
                    it.toContentComparatorInput()
                },
                contentFirst = contentFirst,
                contentAfter = contentAfter,
                includeBundledPdf = fetchOptions?.includeBundledPdf,
                includeSeoTexts = fetchOptions?.includeSeoTexts,
                includeTextBlocks = fetchOptions?.includeTextBlocks,
                includeHtmlUrls = fetchOptions?.includeHtmlUrls,
                includeLanguageOptions = fetchOptions?.includeLanguageOptions,
                includeProductAttributes = fetchOptions?.productAttributes?.toProductAttributesInput(),
            )
        }
        /**
         * Both outcomes of the retry are folded into one result before getOrThrow, so a failure
         * carried by n2.a_2 is thrown to the caller rather than returned.
         */
        return when (result) {
            is n2.c_2 -> n2.c_2(
                result.a.catalog.publications.publicationsFragment.toPagedPublications { publicationId, issueId, version ->
                    loadIssue(publicationId, issueId, version)
                }
            )
            is n2.a_2 -> result
        }.getOrThrow()
    }
}
