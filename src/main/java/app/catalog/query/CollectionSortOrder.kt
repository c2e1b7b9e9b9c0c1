package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "SubscriptionComparator": sort by index or by a property.
 */
public data class CollectionSortOrder(
  public val index: Optional<DirectionComparator?> = Optional.Absent,
  public val property: Optional<PropertyComparator?> = Optional.Absent,
)
