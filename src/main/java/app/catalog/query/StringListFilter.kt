/*
 * Combines content, negation and size filters; each defaults to Optional.Absent and is omitted.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

public data class StringListFilter(
  public val content: Optional<StringListContentFilter?> = Optional.Absent,
  public val negated: Optional<Boolean?> = Optional.Absent,
  public val size: Optional<IntFilter?> = Optional.Absent,
)
