/*
 * Input ordering for issue pages by index direction or relevance; both fields default to Absent.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import app.catalog.query.SortInput

data class IssuePageComparator(
  val index: Optional<DirectionComparator?> = Optional.Absent,
  val relevance: Optional<SortInput?> = Optional.Absent,
)
