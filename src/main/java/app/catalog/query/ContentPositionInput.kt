package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "PublicationComparator": sort by the publication date of the current content, by index or
 * by a property.
 */
public data class ContentPositionInput(
  public val currentContentPublicationDate: Optional<DateComparator?> = Optional.Absent,
  public val index: Optional<DirectionComparator?> = Optional.Absent,
  public val property: Optional<PropertyComparator?> = Optional.Absent,
)
