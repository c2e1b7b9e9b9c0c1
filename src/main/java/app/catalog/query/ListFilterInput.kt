package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.StringOperation

/**
 * Input "StringFilter": matches a string field against value or values with operation; negated
 * inverts the match.
 */
public data class ListFilterInput(
  public val negated: Optional<Boolean?> = Optional.Absent,
  public val operation: Optional<StringOperation?> = Optional.Absent,
  public val `value`: Optional<String?> = Optional.Absent,
  public val values: Optional<List<String>?> = Optional.Absent,
)
