/*
 * Converts ResourceType to and from a JSON string. Reading looks up the raw string, and writing
 * emits the stored raw value unchanged.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.ResourceType

object ResourceTypeAdapter : com.apollographql.apollo3.api.Adapter<ResourceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceType {
    // The !! makes a null string throw instead of being passed to safeValueOf.
    val rawValue = reader.nextString()!!
    return ResourceType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ResourceType) {
    writer.value(value.rawValue)
  }
}
