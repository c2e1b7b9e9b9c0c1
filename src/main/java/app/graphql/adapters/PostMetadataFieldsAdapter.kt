/*
 * Converts a post's metadata between its JSON object and PostMetadataFields. postType, authors and
 * taxonomies are required. The blocks, HTML and resource fields, together with their preview
 * forms, stay null when the response leaves them out. List elements are buffered with obj(true).
 * Each element adapter reads __typename, rewinds and passes the same object to the fragment
 * adapter for taxonomies, blocks or resources. toJson writes every key, with nulls included, into
 * an object its caller opens.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment PostMetadataFields; fields left out by an include
 * condition stay null.
 */
object PostMetadataFieldsAdapter : Adapter<PostMetadataFields> {
  /**
   * The order of these names fixes the indexes 0 to 9 used by the when branches in fromJson; both
   * must change together.
   */
  private val RESPONSE_NAMES = listOf("bundleId", "postType", "authors", "taxonomies", "blocks", "previewBlocks", "contentHtml", "previewContentHtml", "resources", "previewResources")

  /**
   * Fields not forced with !! stay null when their key is absent or JSON null. For a response with
   * no blocks key and "blocks": [] absent, blocks is null. With "blocks": [], it is an empty list.
   * A missing postType, authors or taxonomies throws at !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields {
    var bundleId: String? = null
    var postType: String? = null
    var authors: List<ContentQuery.Content>? = null
    var taxonomies: List<PostMetadataFields.Taxonomy>? = null
    var blocks: List<PostMetadataFields.Block>? = null
    var previewBlocks: List<PostMetadataFields.Block>? = null
    var contentHtml: String? = null
    var previewContentHtml: String? = null
    var resources: List<PostMetadataFields.Resource>? = null
    var previewResources: List<PostMetadataFields.Resource>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> bundleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> postType = StringAdapter.fromJson(reader, customScalarAdapters)
        // Each author element is buffered by obj(true) before ContentQueryContentAdapter reads it,
        // and an empty array gives an empty list.
        2 -> authors = ContentQueryContentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        3 -> taxonomies = PostTaxonomyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        // blocks and previewBlocks share PostBlockAdapter. nullable() passes JSON null through as
        // null before the list is read.
        4 -> blocks = PostBlockAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        5 -> previewBlocks = PostBlockAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        6 -> contentHtml = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> previewContentHtml = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // resources and previewResources follow the same rule as the blocks: null or absent gives
        // null, and an array gives a list of buffered elements.
        8 -> resources = PostResourceAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        9 -> previewResources = PostResourceAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PostMetadataFields(
      bundleId = bundleId,
      postType = postType!!,
      authors = authors!!,
      taxonomies = taxonomies!!,
      blocks = blocks,
      previewBlocks = previewBlocks,
      contentHtml = contentHtml,
      previewContentHtml = previewContentHtml,
      resources = resources,
      previewResources = previewResources,
    )
  }

  /**
   * Each optional field is written even when null, as JSON null. The output therefore always
   * carries all ten keys, whatever the include conditions left out when reading.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields) {
    writer.name("bundleId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.bundleId)
    writer.name("postType")
    StringAdapter.toJson(writer, customScalarAdapters, value.postType)
    writer.name("authors")
    ContentQueryContentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.authors)
    writer.name("taxonomies")
    PostTaxonomyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.taxonomies)
    writer.name("blocks")
    PostBlockAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.blocks)
    writer.name("previewBlocks")
    PostBlockAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.previewBlocks)
    writer.name("contentHtml")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentHtml)
    writer.name("previewContentHtml")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewContentHtml)
    writer.name("resources")
    PostResourceAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.resources)
    writer.name("previewResources")
    PostResourceAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.previewResources)
  }
}

/**
 * Reads one taxonomy of a post or bundle: __typename, then TaxonomySummaryFields from the same
 * object.
 */
object PostTaxonomyAdapter : Adapter<PostMetadataFields.Taxonomy> {
  /**
   * The first pass takes only __typename, and TaxonomySummaryFieldsAdapter reads the rest after
   * the rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Taxonomy {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds to the start of the buffered taxonomy object, so TaxonomySummaryFieldsAdapter reads
    // all of its keys.
    reader.rewind()
    val taxonomySummaryFields = TaxonomySummaryFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PostMetadataFields.Taxonomy(
      __typename = __typename!!,
      taxonomySummaryFields = taxonomySummaryFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Taxonomy) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    TaxonomySummaryFieldsAdapter.toJson(writer, customScalarAdapters, value.taxonomySummaryFields)
  }
}

/**
 * Reads one content block of a post: __typename, then PostBlocksFields from the same object.
 */
object PostBlockAdapter : Adapter<PostMetadataFields.Block> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Block {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returns to the start of the block object, so PostBlocksFieldsAdapter reads id, children,
    // html and the other block fields from it.
    reader.rewind()
    val postBlocksFields = PostBlocksFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PostMetadataFields.Block(
      __typename = __typename!!,
      postBlocksFields = postBlocksFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Block) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PostBlocksFieldsAdapter.toJson(writer, customScalarAdapters, value.postBlocksFields)
  }
}

/**
 * Reads one resource of a post: __typename, then ResourceFields from the same object.
 */
object PostResourceAdapter : Adapter<PostMetadataFields.Resource> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Resource {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds the buffered resource object, so ResourceFieldsAdapter reads it in full after the
    // __typename pass.
    reader.rewind()
    val resourceFields = ResourceFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PostMetadataFields.Resource(
      __typename = __typename!!,
      resourceFields = resourceFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Resource) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Writes the resource fields into the same object as __typename, matching the two-pass read
    // above.
    ResourceFieldsAdapter.toJson(writer, customScalarAdapters, value.resourceFields)
  }
}
