package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "SubscriptionFilter"; and/or nest further filters of the same type.
 */
public data class CollectionFilter2(
  public val and: Optional<List<CollectionFilter2>?> = Optional.Absent,
  public val or: Optional<List<CollectionFilter2>?> = Optional.Absent,
  public val productId: Optional<ListFilterInput?> = Optional.Absent,
  public val properties: Optional<MapFilter?> = Optional.Absent,
  public val publication: Optional<PublicationFilter?> = Optional.Absent,
  public val purchased: Optional<BooleanFilter?> = Optional.Absent,
)
