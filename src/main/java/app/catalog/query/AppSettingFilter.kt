/*
 * Filter input for app settings, where and and or nest further filters and any field left Absent
 * is omitted when sent.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

data class AppSettingFilter(
  val and: Optional<List<AppSettingFilter>?> = Optional.Absent,
  val or: Optional<List<AppSettingFilter>?> = Optional.Absent,
  val key: Optional<ListFilterInput?> = Optional.Absent,
)
