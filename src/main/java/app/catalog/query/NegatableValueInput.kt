package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.Access

/**
 * Input "AccessFilter": matches the access of a content item; negated inverts the match.
 */
public data class NegatableValueInput(
  public val negated: Optional<Boolean?> = Optional.Absent,
  public val `value`: Optional<Access?> = Optional.Absent,
)
