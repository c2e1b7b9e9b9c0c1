/*
 * Describes a GraphQL input for filtering catalog content, with one optional criterion per field
 * and with and/or lists that nest further ContentFilter values into boolean trees. Every field
 * starts as Optional.Absent, so callers set only the criteria they need.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Optional.Absent leaves a field out of the input entirely, while Optional.Present(null) sends an
 * explicit null, so the two are not interchangeable.
 */
data class ContentFilter(
  val and: Optional<List<ContentFilter>?> = Optional.Absent,
  val or: Optional<List<ContentFilter>?> = Optional.Absent,
  val access: Optional<NegatableValueInput?> = Optional.Absent,
  val alias: Optional<ListFilterInput?> = Optional.Absent,
  val authors: Optional<UserFilter?> = Optional.Absent,
  val categories: Optional<StringListFilter?> = Optional.Absent,
  val contentType: Optional<ContentTypeFilter?> = Optional.Absent,
  val description: Optional<ListFilterInput?> = Optional.Absent,
  val externalId: Optional<ListFilterInput?> = Optional.Absent,
  val id: Optional<ListFilterInput?> = Optional.Absent,
  val lastModified: Optional<ExpressionInput?> = Optional.Absent,
  val name: Optional<ListFilterInput?> = Optional.Absent,
  val postType: Optional<ListFilterInput?> = Optional.Absent,
  val productId: Optional<ListFilterInput?> = Optional.Absent,
  val properties: Optional<MapFilter?> = Optional.Absent,
  val publication: Optional<PublicationFilter?> = Optional.Absent,
  val publicationDate: Optional<ExpressionInput?> = Optional.Absent,
  val purchased: Optional<BooleanFilter?> = Optional.Absent,
  val tags: Optional<StringListFilter?> = Optional.Absent,
  val taxonomies: Optional<TaxonomyListFilter?> = Optional.Absent,
)
