/*
 * Converts SearchField to and from a JSON string. Reading looks up the raw string, and writing
 * emits the stored raw value unchanged.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.SearchField

object SearchFieldAdapter : com.apollographql.apollo3.api.Adapter<SearchField> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchField {
    // The !! makes a null string throw instead of being passed to safeValueOf.
    val rawValue = reader.nextString()!!
    return SearchField.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchField) {
    writer.value(value.rawValue)
  }
}
