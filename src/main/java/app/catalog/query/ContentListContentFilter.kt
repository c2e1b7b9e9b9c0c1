/*
 * Pairs a required ContentFilter with an optional ListOperation as one immutable Apollo input
 * value, leaving the operation out unless it is set.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.ListOperation

public data class ContentListContentFilter(
  public val operation: Optional<ListOperation?> = Optional.Absent,
  public val `value`: ContentFilter,
)
