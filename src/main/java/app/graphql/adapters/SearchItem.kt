package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment ContentFields on Content: metadata and purchase data of any content, plus the fields of
 * its kind; exactly one of issue, post and bundle is set for an issue, post or bundle.
 */
data class SearchItem(
    val typename: String,
    val issue: Issue?,
    val post: Post?,
    val bundle: Bundle?,
    val contentMetadataFields: ContentMetadataFields,
    val purchaseData: ContentPurchaseDataFields,
) : Fragment.Data {
    /**
     * Fields only an issue has.
     */
    data class Issue(
        val __typename: String,
        val issueMetadataFields: ContentSizeFields,
    )

    /**
     * Fields only a post has.
     */
    data class Post(
        val __typename: String,
        val postMetadataFields: PostMetadataFields,
    )

    /**
     * Fields only a bundle has.
     */
    data class Bundle(
        val __typename: String,
        val bundleMetadataFields: BundleMetadataFields,
    )
}
