/*
 * List content filter; operation may be omitted, sent as explicit null, or set, while value is
 * required.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.ListOperation

public data class StringListContentFilter(
  public val operation: Optional<ListOperation?> = Optional.Absent,
  public val `value`: ListFilterInput,
)
