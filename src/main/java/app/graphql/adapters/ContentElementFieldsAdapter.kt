/*
 * Converts fragment ContentElementFields, one collection element's content and sortIndex, between
 * JSON and its data class. Both fields are optional, so a missing key or a JSON null leaves them
 * null instead of failing.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment ContentElementFields.
 */
object ContentElementFieldsAdapter : Adapter<ContentElementFields> {
  private val RESPONSE_NAMES = listOf("content", "sortIndex")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentElementFields {
    var content: ContentQuery.ContentFields? = null
    var sortIndex: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers each non-null content object, which lets an inner adapter rewind
        // within it; nullable() maps JSON null to null.
        0 -> content = ContentFieldsAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        1 -> sortIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ContentElementFields(
      content = content,
      sortIndex = sortIndex,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentElementFields) {
    writer.name("content")
    // Null values are written as JSON null rather than left out, so both keys are always present.
    ContentFieldsAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    writer.name("sortIndex")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.sortIndex)
  }
}
