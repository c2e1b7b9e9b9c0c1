package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment RedirectConnectionFields on CatalogRedirectsConnection: one page of redirects.
 */
data class RedirectConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<Edge>,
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
    data class Edge(
        val redirect: Redirect,
    )

    /**
     * One redirect with its RedirectFields.
     */
    data class Redirect(
        val __typename: String,
        val redirectFields: RedirectFields,
    )
}
