/*
 * Publication-type filter input holding a value and a negated flag, each left Absent unless it is
 * set.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.PublicationType

data class PublicationTypeFilter(
  val negated: Optional<Boolean?> = Optional.Absent,
  val value: Optional<PublicationType?> = Optional.Absent,
)
