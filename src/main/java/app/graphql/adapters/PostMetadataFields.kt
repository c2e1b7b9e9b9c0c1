package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment PostMetadataFields on Post. Blocks, HTML and resources are null unless includeBlocks,
 * includeHtml and includeResources asked for them.
 */
data class PostMetadataFields(
    val bundleId: String?,
    val postType: String,
    val authors: List<ContentQuery.Content>,
    val taxonomies: List<Taxonomy>,
    val blocks: List<Block>?,
    val previewBlocks: List<Block>?,
    val contentHtml: String?,
    val previewContentHtml: String?,
    val resources: List<Resource>?,
    val previewResources: List<Resource>?,
) : Fragment.Data {
    /**
     * A taxonomy of the post with its TaxonomySummaryFields.
     */
    data class Taxonomy(
        val __typename: String,
        val taxonomySummaryFields: TaxonomySummaryFields,
    )

    /**
     * A content block of the post with its PostBlocksFields.
     */
    data class Block(
        val __typename: String,
        val postBlocksFields: PostBlocksFields,
    )

    /**
     * A resource of the post with its ResourceFields.
     */
    data class Resource(
        val __typename: String,
        val resourceFields: ResourceFields,
    )
}
