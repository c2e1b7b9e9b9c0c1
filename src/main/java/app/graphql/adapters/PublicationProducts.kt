/*
 * Plain data holders for a publications fragment. Each Publication pairs an id with a paged
 * connection of unlockable contents, and each edge of that connection carries names, dates, ids
 * and thumbnails.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class PublicationProductsPublication(
  val publications: List<Publication>,
) : Fragment.Data {

  data class Publication(
    val id: String,
    val unlockableContentsConnection: UnlockableContentsConnection,
  )

  data class UnlockableContentsConnection(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<Edge>,
  )

  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields,
  )

  data class Edge(
    val unlockableContent: UnlockableContent,
  )

  data class UnlockableContent(
    val id: String,
    val name: String,
    val publicationDate: String,
    val productId: String?, // It could be null
    val publicationId: String,
    val thumbnails: List<Thumbnail>,
  )

  /**
   * Keeps the thumbnail's __typename beside its fragment data, the same pairing PageInfo uses with
   * pageInfoFields.
   */
  data class Thumbnail(
    val __typename: String,
    val thumbnailFields: SearchResultFieldsData,
  )
}
