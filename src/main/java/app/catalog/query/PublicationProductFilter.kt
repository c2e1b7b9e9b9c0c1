/*
 * Builds a product filter input whose criteria all default to Optional.Absent, so unset fields are
 * left out of the serialized input rather than sent as null, while Optional.Present(null) sends an
 * explicit null.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

public data class PublicationProductFilter(
  public val and: Optional<List<PublicationProductFilter>?> = Optional.Absent,
  public val or: Optional<List<PublicationProductFilter>?> = Optional.Absent,
  public val description: Optional<ListFilterInput?> = Optional.Absent,
  public val hidden: Optional<BooleanFilter?> = Optional.Absent,
  public val id: Optional<ListFilterInput?> = Optional.Absent,
  public val name: Optional<ListFilterInput?> = Optional.Absent,
  public val productId: Optional<ListFilterInput?> = Optional.Absent,
  public val properties: Optional<MapFilter?> = Optional.Absent,
  public val purchased: Optional<BooleanFilter?> = Optional.Absent,
  public val type: Optional<PublicationProductTypeFilter?> = Optional.Absent,
)
