/*
 * Converts the Access enum to and from a JSON string. Reading looks up the raw string, and writing
 * emits the stored raw value.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.Access

object AccessAdapter : com.apollographql.apollo3.api.Adapter<Access> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Access {
    // The !! makes a null string throw here instead of reaching the lookup.
    val rawValue = reader.nextString()!!
    return Access.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Access) {
    writer.value(value.rawValue)
  }
}
