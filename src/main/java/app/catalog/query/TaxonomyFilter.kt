/*
 * Describes a taxonomy filter input whose fields all default to Optional.Absent, which leaves them
 * out of the serialized input instead of sending null.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

public data class TaxonomyFilter(
  public val and: Optional<List<TaxonomyFilter>?> = Optional.Absent,
  public val or: Optional<List<TaxonomyFilter>?> = Optional.Absent,
  public val contents: Optional<ContentListFilter?> = Optional.Absent,
  public val id: Optional<ListFilterInput?> = Optional.Absent,
  public val internalId: Optional<ListFilterInput?> = Optional.Absent,
  public val name: Optional<ListFilterInput?> = Optional.Absent,
  public val parentId: Optional<ListFilterInput?> = Optional.Absent,
  public val properties: Optional<MapFilter?> = Optional.Absent,
  public val type: Optional<ListFilterInput?> = Optional.Absent,
)
