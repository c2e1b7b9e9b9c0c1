/*
 * Parses one SEO metadata object in two passes over the same JSON object. The first pass keeps
 * only __typename. The reader is then rewound so KeyValueAdapter reads seoFields from the start.
 * toJson mirrors this by writing __typename and then the KeyValueAdapter fields into the same
 * object, so nothing nests them.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads one SEO entry of a content item: __typename, then SeoFields from the same object.
 */
object ContentSeoMetadataAdapter : Adapter<ContentMetadataFields.SeoMetadata> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentMetadataFields.SeoMetadata {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val seoFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
    // A response with no __typename throws NullPointerException at the !! below, after seoFields
    // has already been read.
    return ContentMetadataFields.SeoMetadata(
      __typename = __typename!!,
      seoFields = seoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentMetadataFields.SeoMetadata) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    KeyValueAdapter.toJson(writer, customScalarAdapters, value.seoFields)
  }
}
