/*
 * Parses ElementsConnection.Node1 in two passes over one JSON object. The loop takes __typename,
 * the reader is rewound, and SearchResultFieldsAdapterData then reads the object again for its own
 * fields. toJson mirrors this by writing __typename followed by the fragment's fields, with no
 * beginObject, so the caller must already have opened the object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ElementsConnectionAdapter : Adapter<ElementsConnection.Node1> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnection.Node1 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Going back to the start of the object lets the fragment adapter see keys that came before
    // the point where the loop stopped.
    reader.rewind()

    val searchResultFieldsData = SearchResultFieldsAdapterData.fromJson(reader, customScalarAdapters)

    return ElementsConnection.Node1(__typename = typename!!, searchResultFieldsData = searchResultFieldsData)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementsConnection.Node1) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    SearchResultFieldsAdapterData.toJson(writer, customScalarAdapters, value.searchResultFieldsData)
  }

  private val RESPONSE_NAMES = listOf("__typename")
}
