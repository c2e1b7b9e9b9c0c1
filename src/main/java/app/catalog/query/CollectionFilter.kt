/*
 * Collection filter input that nests through and/or lists; each field defaults to Optional.Absent,
 * meaning omitted rather than null.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

public data class CollectionFilter(
  public val and: Optional<List<CollectionFilter>?> = Optional.Absent,
  public val or: Optional<List<CollectionFilter>?> = Optional.Absent,
  public val id: Optional<ListFilterInput?> = Optional.Absent,
  public val name: Optional<ListFilterInput?> = Optional.Absent,
  public val properties: Optional<MapFilter?> = Optional.Absent,
)
