/*
 * Maps a page-info object to PageInfoFields and back. hasNextPage is required and endCursor may be
 * null.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the fields of fragment PageInfoFields { hasNextPage endCursor }.
 */
object PageInfoFieldsAdapter : Adapter<PageInfoFields> {
  private val RESPONSE_NAMES = listOf("hasNextPage", "endCursor")

  /**
   * Keys may arrive in any order. For {"endCursor":"x","hasNextPage":true}, selectName returns 1
   * and then 0, and both fields are set. An object without hasNextPage makes the !! throw. A
   * missing or null endCursor is kept as null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFields {
    var hasNextPage: Boolean? = null
    var endCursor: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PageInfoFields(
      hasNextPage = hasNextPage!!,
      endCursor = endCursor,
    )
  }

  /**
   * endCursor is always written, as JSON null when there is none, so the output has both keys.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFields) {
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name("endCursor")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
  }
}
