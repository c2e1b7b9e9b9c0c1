package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment BundleMetadataFields on Bundle. contents is null unless includeBundledContent asked for
 * it.
 */
data class BundleMetadataFields(
    val authors: List<ContentQuery.Content>,
    val taxonomies: List<PostMetadataFields.Taxonomy>,
    val contents: List<Content>?,
) : Fragment.Data {
    /**
     * One entry of the bundle.
     */
    data class Content(
        val content: BundledContent,
    )

    /**
     * A content of the bundle; postMetadataFields is set only when it is a post.
     */
    data class BundledContent(
        val __typename: String,
        val contentMetadataFields: ContentMetadataFields,
        val contentPurchaseDataFields: ContentPurchaseDataFields,
        val postMetadataFields: PostMetadataFields?,
    )
}
