/*
 * Fragment data for a paged list of taxonomies: page info, a total count and a list of nullable
 * edges. Each edge wraps one taxonomy with its optional contents connection and required metadata
 * fields.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

public data class TaxonomyFields(
  val pageInfo: PageInfo,
  val totalCount: Int,
  val edges: List<Edge?>,
) : Fragment.Data {

  /**
   * Keeps the typename next to the shared PageInfoFields fragment.
   */
  public data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields,
  )

  public data class Edge(
    val taxonomy: Taxonomy,
  )

  /**
   * contentsConnection may be null while taxonomyMetadataFields is required.
   */
  public data class Taxonomy(
    val __typename: String,
    val contentsConnection: ContentsConnection?,
    val taxonomyMetadataFields: TaxonomyMetadataFields,
  )

  public data class ContentsConnection(
    val __typename: String,
    val contentsConnectionFields: ContentsConnectionFields,
  )
}
