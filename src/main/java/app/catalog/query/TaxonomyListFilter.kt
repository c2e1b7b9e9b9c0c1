/*
 * Input filter over taxonomy lists by content, size and a negated flag; each field defaults to
 * Absent.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

data class TaxonomyListFilter(
  val content: Optional<TaxonomyListContentFilter?> = Optional.Absent,
  val negated: Optional<Boolean?> = Optional.Absent,
  val size: Optional<IntFilter?> = Optional.Absent,
)
