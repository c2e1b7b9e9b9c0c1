package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment PublicationFields on CatalogPublicationsConnection: one page of publications.
 */
data class PublicationFields(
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
        val publication: Data,
    )

    /**
     * One publication; its contents are null unless includeContents asked for them.
     */
    data class Data(
        val __typename: String,
        val contentsConnection: TypedContent?,
        val publicationMetadataFields: PublicationMetadataFields,
    )

    /**
     * A page of the publication's contents with its ContentsConnectionFields.
     */
    data class TypedContent(
        val typename: String,
        val contentsConnectionFields: ContentsConnectionFields,
    )
}
