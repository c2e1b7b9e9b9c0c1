package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * AND and OR nest further CollectionFilter lists, so filters can combine recursively; unset fields
 * stay Absent.
 */
public data class CollectionFilter(
  public val AND: Optional<List<CollectionFilter>> = Optional.Absent,
  public val OR: Optional<List<CollectionFilter>> = Optional.Absent,
  public val id: Optional<ListFilterInput> = Optional.Absent,
  public val name: Optional<ListFilterInput> = Optional.Absent,
  public val properties: Optional<MapFilter> = Optional.Absent,
)
