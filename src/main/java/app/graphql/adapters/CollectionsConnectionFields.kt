/*
 * Holds the parsed shape of a paged collections connection: page info, a total count and a list of
 * edges. Each edge wraps a collection whose elements connection may be null while its metadata
 * fields are always present.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class CollectionsConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<Edge>
): Fragment.Data {
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields
    )

    data class Edge(
        val collection: Collection
    )

    data class Collection(
        val __typename: String,
        val elementsConnection: ElementsConnection?,
        val collectionsMetadataFields: CollectionsMetadataFields
    )

    data class ElementsConnection(
        val __typename: String,
        val elementsConnectionFields: ElementsConnectionFields
    )
}
