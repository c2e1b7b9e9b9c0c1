/*
 * Sort input for content search results, by publication date or by relevance, with each unset
 * field left Absent.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import app.catalog.query.SortInput

data class ContentSearchResultComparator(
  val publicationDate: Optional<DateComparator?> = Optional.Absent,
  val relevance: Optional<SortInput?> = Optional.Absent,
)
