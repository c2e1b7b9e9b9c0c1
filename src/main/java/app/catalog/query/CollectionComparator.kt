package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "CollectionComparator": sort by name or by a property; Absent keys are not sent.
 */
public data class CollectionComparator(
  public val name: Optional<SortDirectionInput?> = Optional.Absent,
  public val property: Optional<PropertyComparator?> = Optional.Absent,
)
