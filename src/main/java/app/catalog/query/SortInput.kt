package app.catalog.query

import com.raltalor.purple.android.catalog.type.Direction

/**
 * Input "RelevanceComparator": sort search results by relevance in direction.
 */
public data class SortInput(
  public val direction: Direction,
)
