package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment ContentsConnectionFields on CatalogContentsConnection: one page of contents with the
 * total count of matches.
 */
data class ContentsConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<Content>,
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
    data class Content(
        val content: ProductDetails,
    )

    /**
     * One content with its ContentFields.
     */
    data class ProductDetails(
        val __typename: String,
        val productDetailsFields: SearchItem,
    )
}
