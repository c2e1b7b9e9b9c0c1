package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "MenuFilter"; and/or nest further filters of the same type.
 */
public data class ItemListFilter(
  public val and: Optional<List<ItemListFilter>?> = Optional.Absent,
  public val or: Optional<List<ItemListFilter>?> = Optional.Absent,
  public val name: Optional<ListFilterInput?> = Optional.Absent,
  public val properties: Optional<MapFilter?> = Optional.Absent,
)
