package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "RedirectFilter"; and/or nest further filters of the same type.
 */
public data class CompoundFilterInput(
  public val and: Optional<List<CompoundFilterInput>?> = Optional.Absent,
  public val or: Optional<List<CompoundFilterInput>?> = Optional.Absent,
  public val id: Optional<ListFilterInput?> = Optional.Absent,
  public val identifier: Optional<ListFilterInput?> = Optional.Absent,
  public val type: Optional<PredicateInput?> = Optional.Absent,
)
