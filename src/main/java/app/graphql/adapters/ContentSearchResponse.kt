package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment SearchResultConnectionFields on CatalogSearchConnection: one page of search hits.
 */
data class ContentSearchResponse(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<ContentSearchData>,
) : Fragment.Data {
    /**
     * Paging state with its PageInfoFields.
     */
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields,
    )

    /**
     * One edge of the page.
     */
    data class ContentSearchData(
        val contentSearchResult: ContentSearchResult,
    )

    /**
     * One hit; the part matching its __typename is set.
     */
    data class ContentSearchResult(
        val __typename: String,
        val onIssueSearchResult: Data?,
        val onPostSearchResult: PostResult?,
        val onBundleSearchResult: BundleResult?,
    )

    /**
     * A hit in an issue.
     */
    data class Data(
        val typename: String,
        val issueSearchResultFields: IssueSearchResultFields,
    )

    /**
     * A hit in a post.
     */
    data class PostResult(
        val __typename: String,
        val postSearchResultFields: PostSearchResultFields,
    )

    /**
     * A hit in a bundle.
     */
    data class BundleResult(
        val __typename: String,
        val bundleSearchResultFields: BundleSearchResultFields,
    )
}
