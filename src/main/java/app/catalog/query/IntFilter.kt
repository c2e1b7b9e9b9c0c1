/*
 * Describes an integer filter input with a required value, plus negation and operation that
 * default to Optional.Absent and are left out unless set.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.IntOperation

public data class IntFilter(
  public val negated: Optional<Boolean?> = Optional.Absent,
  public val operation: Optional<IntOperation?> = Optional.Absent,
  public val `value`: Int,
)
