/*
 * Converts ContentSizeFields to and from Apollo JSON. Two lengths are read as Long through the
 * adapter registered for LongType.type in customScalarAdapters, and a page count is read with
 * IntAdapter. Keys may arrive in any order, and toJson always writes all three.
 */
package app.graphql.adapters

import app.catalog.query.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object ContentSizeFieldsAdapter : Adapter<ContentSizeFields> {
  private val RESPONSE_NAMES = listOf("contentLength", "previewContentLength", "numberOfPages")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSizeFields {
    var contentLength: Long? = null
    var previewContentLength: Long? = null
    var numberOfPages: Int? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        // Only previewContentLength is wrapped in nullable(), so it alone may be null or missing.
        // contentLength uses the plain adapter.
        1 ->
            previewContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
        2 -> numberOfPages = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // contentLength and numberOfPages are required. If either key never appeared, its !! throws
    // NullPointerException.
    return ContentSizeFields(
      contentLength = contentLength!!,
      previewContentLength = previewContentLength,
      numberOfPages = numberOfPages!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSizeFields) {
    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
    writer.name("previewContentLength")
    // A null previewContentLength is written as a JSON null, so the key is always present in the
    // output.
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().toJson(writer, customScalarAdapters, value.previewContentLength)
    writer.name("numberOfPages")
    IntAdapter.toJson(writer, customScalarAdapters, value.numberOfPages)
  }
}
