/*
 * Holds a post search hit: an excerpt string plus the post, whose __typename is kept together with
 * three separate fragment-field groups.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class PostSearchResultFields(
  val excerpt: String,
  val post: Post,
) : Fragment.Data {
  data class Post(
    val __typename: String,
    val contentMetadataFields: ContentMetadataFields,
    val contentPurchaseDataFields: ContentPurchaseDataFields,
    val postMetadataFields: PostMetadataFields,
  )
}
