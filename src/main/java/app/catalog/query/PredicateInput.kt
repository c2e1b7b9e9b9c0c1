package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * Input "RedirectTypeFilter": matches the type of a redirect; negated inverts the match.
 */
public data class PredicateInput(
  public val negated: Optional<Boolean> = Optional.Absent,
  public val `value`: Optional<RedirectType?> = Optional.Absent,
)
