package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.ListOperation

/**
 * Input "AuthorsFilter": matches the authors of a post by name or email; operation says whether any
 * or all must match.
 */
public data class UserFilter(
  public val email: Optional<ListFilterInput?> = Optional.Absent,
  public val name: Optional<ListFilterInput?> = Optional.Absent,
  public val negated: Optional<Boolean?> = Optional.Absent,
  public val operation: Optional<ListOperation?> = Optional.Absent,
)
