/*
 * String-matching filter input in which key must always be given, while the key operation, negated
 * flag, operation, single value and value list default to Absent and are then omitted when sent.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.StringOperation

data class MapFilter(
  val key: String,
  val keyOperation: Optional<StringOperation?> = Optional.Absent,
  val negated: Optional<Boolean?> = Optional.Absent,
  val operation: Optional<StringOperation?> = Optional.Absent,
  val value: Optional<String?> = Optional.Absent,
  val values: Optional<List<String>?> = Optional.Absent,
)
