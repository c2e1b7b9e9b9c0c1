package app.catalog.query

import com.raltalor.purple.android.catalog.type.Direction

/**
 * Input "StringComparator": sort a string field in direction.
 */
public data class SortDirectionInput(
  public val direction: Direction,
)
