package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "ContentComparator": sort by index, name, a property or publication date.
 */
public data class ContentSortOrder(
  public val index: Optional<DirectionComparator?> = Optional.Absent,
  public val name: Optional<SortDirectionInput?> = Optional.Absent,
  public val property: Optional<PropertyComparator?> = Optional.Absent,
  public val publicationDate: Optional<DateComparator?> = Optional.Absent,
)
