/*
 * Maps an object holding a single id key to IdFields and back, without a rewind because no
 * fragment reads the same object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdFieldAdapter : Adapter<IdFields> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdFields {
    var id: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The loop ends at the first name outside RESPONSE_NAMES, so a missing id, or one placed after
    // an unknown key, makes id!! throw.
    return IdFields(id = id!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: IdFields
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  private val RESPONSE_NAMES = listOf("id")
}
