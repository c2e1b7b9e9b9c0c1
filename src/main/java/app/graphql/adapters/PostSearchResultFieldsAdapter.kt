/*
 * Reads and writes a search hit: its excerpt string and the post it points to. The post object is
 * buffered, so PostSearchResultPostAdapter can read __typename, rewind, and let three fragment
 * adapters each pull their own fields from the same JSON object. Writing mirrors this: after
 * __typename, the fragments' fields go flat into the post object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment PostSearchResultFields.
 */
object PostSearchResultFieldsAdapter : Adapter<PostSearchResultFields> {
  /**
   * Positions matter, because selectName returns an index into this list: 0 means excerpt and 1
   * means post in the when below.
   */
  private val RESPONSE_NAMES = listOf("excerpt", "post")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostSearchResultFields {
    var excerpt: String? = null
    var post: PostSearchResultFields.Post? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> excerpt = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the whole post object, and PostSearchResultPostAdapter needs that
        // buffered copy to call rewind on it.
        1 -> post = PostSearchResultPostAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A name that never appeared leaves its local null, so !! throws when excerpt or post is
    // absent.
    return PostSearchResultFields(
      excerpt = excerpt!!,
      post = post!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostSearchResultFields) {
    writer.name("excerpt")
    StringAdapter.toJson(writer, customScalarAdapters, value.excerpt)
    writer.name("post")
    PostSearchResultPostAdapter.obj(true).toJson(writer, customScalarAdapters, value.post)
  }
}

/**
 * Reads the post of a search hit: its metadata, purchase data and post fields, all from the same
 * object.
 */
object PostSearchResultPostAdapter : Adapter<PostSearchResultFields.Post> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostSearchResultFields.Post {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each rewind returns to the start of the buffered post object, because the previous read
    // consumed it. Each fragment adapter then keeps only the names it lists.
    reader.rewind()
    val contentMetadataFields = ContentMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val postMetadataFields = PostMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PostSearchResultFields.Post(
      __typename = __typename!!,
      contentMetadataFields = contentMetadataFields,
      contentPurchaseDataFields = contentPurchaseDataFields,
      postMetadataFields = postMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostSearchResultFields.Post) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written before the fragments, so their fields land beside __typename in one
    // object, which is the shape fromJson reads back.
    ContentMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.contentMetadataFields)
    PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
    PostMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
  }
}
