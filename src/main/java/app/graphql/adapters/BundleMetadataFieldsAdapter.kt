/*
 * Converts fragment BundleMetadataFields between JSON and its data classes, one adapter per level.
 * The fragment adapter reads the authors, taxonomies and contents lists, and each contents entry
 * goes through BundleContentAdapter. The content object inside each entry goes through
 * BundledContentAdapter, which reads __typename and then rewinds to read the same object again for
 * each fragment that applies. The toJson methods mirror this, using the same key order and
 * wrappers.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the fields of fragment BundleMetadataFields.
 */
object BundleMetadataFieldsAdapter : Adapter<BundleMetadataFields> {
  private val RESPONSE_NAMES = listOf("authors", "taxonomies", "contents")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleMetadataFields {
    var authors: List<ContentQuery.Content>? = null
    var taxonomies: List<PostMetadataFields.Taxonomy>? = null
    var contents: List<BundleMetadataFields.Content>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Each author object is buffered by obj(true) because ContentQueryContentAdapter rewinds
        // inside it.
        0 -> authors = ContentQueryContentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        1 -> taxonomies = PostTaxonomyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        // contents may be JSON null, which nullable() turns into a null list; an absent key also
        // leaves it null.
        2 -> contents = BundleContentAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // authors and taxonomies are required, so if either key was absent the !! throws a
    // NullPointerException; contents may stay null.
    return BundleMetadataFields(
      authors = authors!!,
      taxonomies = taxonomies!!,
      contents = contents,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleMetadataFields) {
    writer.name("authors")
    ContentQueryContentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.authors)
    writer.name("taxonomies")
    PostTaxonomyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.taxonomies)
    // The key is always written, with JSON null when contents is null.
    writer.name("contents")
    BundleContentAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.contents)
  }
}

/**
 * Reads one entry { content } of a bundle.
 */
object BundleContentAdapter : Adapter<BundleMetadataFields.Content> {
  private val RESPONSE_NAMES = listOf("content")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleMetadataFields.Content {
    var content: BundleMetadataFields.BundledContent? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the content object so BundledContentAdapter can rewind to its start,
        // which it does up to three times.
        0 -> content = BundledContentAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return BundleMetadataFields.Content(
      content = content!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleMetadataFields.Content) {
    writer.name("content")
    BundledContentAdapter.obj(true).toJson(writer, customScalarAdapters, value.content)
  }
}

/**
 * Reads one content of a bundle: its metadata and purchase data, and the post fields when it is a
 * post.
 */
object BundledContentAdapter : Adapter<BundleMetadataFields.BundledContent> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleMetadataFields.BundledContent {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // check throws IllegalStateException when __typename is absent, because the type test below
    // needs it; after this line the compiler treats __typename as non-null.
    check(__typename != null) { "__typename was not found" }
    // Each rewind returns the reader to the object's first key, so the next fragment adapter sees
    // every key and not only those after __typename.
    reader.rewind()
    val contentMetadataFields = ContentMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
    var postMetadataFields: PostMetadataFields? = null
    // Post fields are read only when __typename is in the possible types of Post. For example, a
    // typename of Post runs PostMetadataFieldsAdapter, while any typename outside that set leaves
    // postMetadataFields null.
    if (possibleTypes("Post").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      postMetadataFields = PostMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    }
    return BundleMetadataFields.BundledContent(
      __typename = __typename,
      contentMetadataFields = contentMetadataFields,
      contentPurchaseDataFields = contentPurchaseDataFields,
      postMetadataFields = postMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleMetadataFields.BundledContent) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ContentMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.contentMetadataFields)
    PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
    // Post fields are written only when present, so a non-post content round-trips without them.
    if (value.postMetadataFields != null) {
      PostMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
    }
  }
}
