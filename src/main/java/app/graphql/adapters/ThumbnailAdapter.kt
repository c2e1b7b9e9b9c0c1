/*
 * Converts one thumbnail between JSON and PublicationProductsPublication.Thumbnail. fromJson reads
 * __typename, rewinds to the start of the same object and hands the whole object to
 * SearchResultFieldsAdapterData. toJson writes __typename followed by that adapter's fields into
 * one object. The reader must support rewind, so UnlockableContentAdapter wraps this adapter in
 * obj(true).
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads one thumbnail of a product or unlockable content: __typename, then ThumbnailFields from the
 * same object.
 */
object ThumbnailAdapter : Adapter<PublicationProductsPublication.Thumbnail> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.Thumbnail {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val thumbnailFields = SearchResultFieldsAdapterData.fromJson(reader, customScalarAdapters)
    return PublicationProductsPublication.Thumbnail(
      __typename = __typename!!,
      thumbnailFields = thumbnailFields,
    )
  }

  /**
   * Opens no object itself; the obj wrapper used by callers writes the braces around these fields.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.Thumbnail) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    SearchResultFieldsAdapterData.toJson(writer, customScalarAdapters, value.thumbnailFields)
  }
}
