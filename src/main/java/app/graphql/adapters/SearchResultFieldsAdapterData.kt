/*
 * Converts one thumbnail JSON object to and from SearchResultFieldsData. fromJson collects kind,
 * url and properties by name and requires all three. Each property is read by ProductFieldsAdapter
 * inside a buffered obj(true) object. toJson writes the fields back in the same order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment ThumbnailFields into SearchResultFieldsData.
 */
object SearchResultFieldsAdapterData : Adapter<SearchResultFieldsData> {
  private val RESPONSE_NAMES = listOf("kind", "url", "properties")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultFieldsData {
    var kind: String? = null
    var url: String? = null
    var properties: List<NodeFields.ProductFields>? = null
    while (true) {
      // selectName returns the index in RESPONSE_NAMES of the next known field, skipping unknown
      // ones, and returns -1 at the end of the object.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> kind = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> properties = ProductFieldsAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If kind, url or properties is absent, its !! throws NullPointerException.
    return SearchResultFieldsData(
      kind = kind!!,
      url = url!!,
      properties = properties!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultFieldsData) {
    writer.name("kind")
    StringAdapter.toJson(writer, customScalarAdapters, value.kind)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("properties")
    ProductFieldsAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
  }
}
