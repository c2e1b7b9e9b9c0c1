/*
 * Holds one bundle search result fragment: the bundle, with its __typename and three nested field
 * groups, and the list of posts, each a __typename plus PostSearchResultFields.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class BundleSearchResultFields(
  val bundle: Bundle,
  val posts: List<Post>
) : Fragment.Data {

    data class Bundle(
        val __typename: String,
    val contentMetadataFields: ContentMetadataFields,
    val contentPurchaseDataFields: ContentPurchaseDataFields,
    val bundleMetadataFields: BundleMetadataFields
  )

    data class Post(
        val __typename: String,
    val postSearchResultFields: PostSearchResultFields
  )
}
