/*
 * Reads the post part of a search item in two passes over the same object. The first pass reads
 * __typename. After a rewind, PostMetadataFieldsAdapter reads the post fields. toJson writes
 * __typename and those fields together into one object with no nesting.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the post part of ContentFields: __typename, then PostMetadataFields from the same object.
 */
object PostAdapter : Adapter<SearchItem.Post> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchItem.Post {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets PostMetadataFieldsAdapter see the keys the __typename pass skipped. The
    // reader must support it, as a buffered reader from obj(true) does.
    reader.rewind()
    val postMetadataFields = PostMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    return SearchItem.Post(
      __typename = __typename!!,
      postMetadataFields = postMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchItem.Post) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PostMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
  }
}
