/*
 * Holds an app's input values; optional fields default to Absent, so unset ones are omitted from
 * the input.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

data class AppInfo(
  val apiKey: Optional<String?> = Optional.Absent,
  val appId: String,
  val appVersion: String,
  val preview: Optional<Boolean?> = Optional.Absent,
)
