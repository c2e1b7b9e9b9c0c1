package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.DateOperation

/**
 * Input "DateFilter": compares a date field with value (ISO-8601) by operation.
 */
public data class ExpressionInput(
  public val negated: Optional<Boolean> = Optional.Absent,
  public val operation: Optional<DateOperation?> = Optional.Absent,
  public val `value`: String,
)
