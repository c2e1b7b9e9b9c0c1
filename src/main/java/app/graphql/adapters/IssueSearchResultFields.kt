/*
 * Holds the typed result of an issue search fragment. It contains the matched issue, with its
 * metadata, purchase and size fragments, and a pages connection with paging info, a total count
 * and edges. Each edge carries one page hit, which EdgeAdapter builds.
 */
package app.graphql.adapters

import app.graphql.adapters.ContentSizeFields
import com.apollographql.apollo3.api.Fragment

data class IssueSearchResultFields(
    val issue: Issue,
    val pagesConnection: PagesConnection
) : Fragment.Data {
    data class PagesConnection(
        val pageInfo: PageInfo,
        val totalCount: Int,
        val edges: List<Edge>
    )

    data class Issue(
        val __typename: String,
        val contentMetadataFields: ContentMetadataFields,
        val contentPurchaseDataFields: ContentPurchaseDataFields,
        val issueMetadataFields: ContentSizeFields
    )

    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields
    )

    /**
     * Only excerpt is required. The index, label, number, title and element alias of the matched
     * page may each be null.
     */
    data class PageHit(
        val excerpt: String,
        val pageIndex: Int?,
        val pageLabel: String?,
        val pageNumber: Int?,
        val pageTitle: String?,
        val elementAlias: String?
    )

    data class Edge(
        val pageHit: PageHit
    )
}
