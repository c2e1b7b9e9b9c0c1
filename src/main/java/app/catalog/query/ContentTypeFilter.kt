/*
 * Content-type filter input holding a value and a negated flag, and any field left Absent is
 * omitted when sent.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.ContentType

data class ContentTypeFilter(
  val negated: Optional<Boolean?> = Optional.Absent,
  val value: Optional<ContentType?> = Optional.Absent,
)
