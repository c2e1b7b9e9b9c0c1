/*
 * Converts one content block between its JSON object and PostBlocksFields. The block's position in
 * the tree comes from parentId, children, sequence and level. fromJson fills each field as its key
 * appears and then forces every required one. Each property element is buffered with obj(true),
 * and PostBlockPropertyAdapter reads its __typename, rewinds and hands the element to
 * ProductDataAdapter. toJson writes the pairs in a fixed order into an object its caller opens.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment PostBlocksFields.
 */
object PostBlocksFieldsAdapter : Adapter<PostBlocksFields> {
  /**
   * The index of each name is the number selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val RESPONSE_NAMES = listOf("id", "type", "parentId", "children", "sequence", "level", "html", "properties")

  /**
   * Only parentId may end up null. id, type, children, sequence, level, html and properties all go
   * through !!, so any one of them missing throws. children is read as a list of strings, and an
   * empty array gives an empty list. Duplicate keys keep the last value read.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostBlocksFields {
    var id: String? = null
    var type: String? = null
    var parentId: String? = null
    var children: List<String>? = null
    var sequence: Int? = null
    var level: Int? = null
    var html: String? = null
    var properties: List<PostBlocksFields.Property>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> children = StringAdapter.list().fromJson(reader, customScalarAdapters)
        4 -> sequence = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> level = IntAdapter.fromJson(reader, customScalarAdapters)
        6 -> html = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers each property element so that PostBlockPropertyAdapter can rewind
        // within it.
        7 -> properties = PostBlockPropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PostBlocksFields(
      id = id!!,
      type = type!!,
      parentId = parentId,
      children = children!!,
      sequence = sequence!!,
      level = level!!,
      html = html!!,
      properties = properties!!,
    )
  }

  /**
   * Writes name/value pairs only, with parentId written as JSON null when absent. Reading the
   * result back with fromJson gives an equal PostBlocksFields.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostBlocksFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("parentId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
    writer.name("children")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.children)
    writer.name("sequence")
    IntAdapter.toJson(writer, customScalarAdapters, value.sequence)
    writer.name("level")
    IntAdapter.toJson(writer, customScalarAdapters, value.level)
    writer.name("html")
    StringAdapter.toJson(writer, customScalarAdapters, value.html)
    writer.name("properties")
    PostBlockPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
  }
}

/**
 * Reads one property of a content block: __typename, then PropertyFields from the same object.
 */
object PostBlockPropertyAdapter : Adapter<PostBlocksFields.Property> {
  /**
   * The first pass looks only for __typename; all other keys are skipped and read after the
   * rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostBlocksFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returns to the start of the buffered property object, so ProductDataAdapter reads every key
    // of it and not just those after __typename.
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return PostBlocksFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostBlocksFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The property fields are written into the same object as __typename, matching the single
    // object that fromJson reads.
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
