/*
 * Serializes an AppInfo input object into the fields of a request body, and refuses to read one
 * back. appId and appVersion are always written. apiKey and preview appear only when they are set.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object AppInfoInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.AppInfo> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.AppInfo {
    // Reading always throws, because this type only travels outward in requests.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Only name/value pairs are written, so the caller must open the enclosing JSON object before
   * this call and close it after.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.AppInfo,
  ) {
    // An Absent value leaves the key out entirely. Present(null) writes "apiKey": null explicitly.
    if (`value`.apiKey is Optional.Present) {
      writer.name("apiKey")
      com.apollographql.apollo3.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, `value`.apiKey)
    }
    // appId and appVersion are plain non-null strings, so they have no Optional check and are
    // always emitted.
    writer.name("appId")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, `value`.appId)
    writer.name("appVersion")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, `value`.appVersion)
    if (`value`.preview is Optional.Present) {
      writer.name("preview")
      com.apollographql.apollo3.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, `value`.preview)
    }
  }
}
