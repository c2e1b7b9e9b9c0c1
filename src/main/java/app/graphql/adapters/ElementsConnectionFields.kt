package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment ElementsConnectionFields on CatalogCollectionElementsConnection: one page of the
 * elements of a collection.
 */
data class ElementsConnectionFields(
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
     * One element of the page.
     */
    data class Edge(
        val element: ContentQuery.Node,
    )
}
