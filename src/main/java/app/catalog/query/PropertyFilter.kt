package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "PropertyFilter": selects which properties are returned by key; and/or nest further
 * filters.
 */
public data class PropertyFilter(
  public val and: Optional<List<PropertyFilter>?> = Optional.Absent,
  public val or: Optional<List<PropertyFilter>?> = Optional.Absent,
  public val key: Optional<ListFilterInput?> = Optional.Absent,
)
