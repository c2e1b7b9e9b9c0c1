package app.catalog.query

import com.apollographql.apollo3.api.Optional
import app.catalog.query.SortInput as IssueRelevance

/**
 * Both keys default to Absent, leaving ordering to whatever the server applies by default.
 */
data class IssuePageComparator(
  val index: Optional<DirectionComparator?> = Optional.Absent,
  val relevance: Optional<IssueRelevance?> = Optional.Absent,
)
