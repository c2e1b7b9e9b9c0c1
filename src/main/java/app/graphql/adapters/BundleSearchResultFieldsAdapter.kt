/*
 * Converts fragment BundleSearchResultFields, a bundle hit with its matching posts, between JSON
 * and data classes. The fragment adapter hands the bundle object to
 * BundleSearchResultBundleAdapter and each post object to BundleSearchResultPostAdapter. Both are
 * wrapped in obj(true) so those adapters can rewind within their object. Each of them reads
 * __typename first and then re-reads the same object through one or more fragment adapters. toJson
 * writes all of those fields flat into one object, in the same order.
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
 * Reads and writes the fields of fragment BundleSearchResultFields.
 */
object BundleSearchResultFieldsAdapter : Adapter<BundleSearchResultFields> {
  private val RESPONSE_NAMES = listOf("bundle", "posts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleSearchResultFields {
    var bundle: BundleSearchResultFields.Bundle? = null
    var posts: List<BundleSearchResultFields.Post>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> bundle = BundleSearchResultBundleAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> posts = BundleSearchResultPostAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both keys are required; if either was missing, the !! throws a NullPointerException.
    return BundleSearchResultFields(
      bundle = bundle!!,
      posts = posts!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleSearchResultFields) {
    writer.name("bundle")
    BundleSearchResultBundleAdapter.obj(true).toJson(writer, customScalarAdapters, value.bundle)
    writer.name("posts")
    // This uses the same obj(true).list() chain as reading, so the written array has the shape
    // fromJson expects.
    BundleSearchResultPostAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.posts)
  }
}

/**
 * Reads the bundle of a search hit: its metadata, purchase data and bundle fields, all from the
 * same object.
 */
object BundleSearchResultBundleAdapter : Adapter<BundleSearchResultFields.Bundle> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleSearchResultFields.Bundle {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The bundle object is read four times in all: once for __typename and once per fragment after
    // each rewind. That is why the caller must buffer it.
    reader.rewind()
    val contentMetadataFields = ContentMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    // BundleMetadataFieldsAdapter needs its required authors and taxonomies in this same object,
    // or it throws.
    val bundleMetadataFields = BundleMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! is checked only after all three fragments were read, so a missing typename
    // still throws a NullPointerException, but only at the end.
    return BundleSearchResultFields.Bundle(
      __typename = __typename!!,
      contentMetadataFields = contentMetadataFields,
      contentPurchaseDataFields = contentPurchaseDataFields,
      bundleMetadataFields = bundleMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleSearchResultFields.Bundle) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ContentMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.contentMetadataFields)
    PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
    BundleMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.bundleMetadataFields)
  }
}

/**
 * Reads one matching post of a bundle: __typename, then PostSearchResultFields from the same
 * object.
 */
object BundleSearchResultPostAdapter : Adapter<BundleSearchResultFields.Post> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleSearchResultFields.Post {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets PostSearchResultFieldsAdapter start from the first key of the post object.
    reader.rewind()
    val postSearchResultFields = PostSearchResultFieldsAdapter.fromJson(reader, customScalarAdapters)
    return BundleSearchResultFields.Post(
      __typename = __typename!!,
      postSearchResultFields = postSearchResultFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleSearchResultFields.Post) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No key is written for the fragment; its fields go next to __typename, inside the object
    // opened by the caller's obj wrapper.
    PostSearchResultFieldsAdapter.toJson(writer, customScalarAdapters, value.postSearchResultFields)
  }
}
