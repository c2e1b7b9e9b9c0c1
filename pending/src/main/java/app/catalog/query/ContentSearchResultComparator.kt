package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Sort order for search results; each Absent field is omitted.
 */
data class ContentSearchResultComparator(
  val publicationDate: Optional<DateComparator> = Optional.Absent,
  val relevance: Optional<IssueRelevance> = Optional.Absent,
)
