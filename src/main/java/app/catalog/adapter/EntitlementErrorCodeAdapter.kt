/*
 * Converts EntitlementErrorCode to and from a JSON string. Reading looks up the raw string, and
 * writing emits the stored raw value unchanged.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.EntitlementErrorCode

object EntitlementErrorCodeAdapter : com.apollographql.apollo3.api.Adapter<EntitlementErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementErrorCode {
    // The !! makes a null string throw instead of being passed to safeValueOf.
    val rawValue = reader.nextString()!!
    return EntitlementErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: EntitlementErrorCode) {
    writer.value(value.rawValue)
  }
}
