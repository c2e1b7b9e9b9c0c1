/*
 * Converts a post's file, the ResourceFields fragment, to and from JSON. ResourceFieldsAdapter
 * reads five required fields, including contentLength through the custom scalar adapter for
 * LongType. It reads properties as a list that ResourcePropertyAdapter handles one item at a time.
 * ResourcePropertyAdapter reads __typename, rewinds and lets ProductDataAdapter read the same
 * property object again, which is why each list item is wrapped in obj(true).
 */
package app.graphql.adapters

import app.catalog.adapter.ResourceTypeAdapter
import app.catalog.query.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.ResourceType

/**
 * Reads and writes the fields of fragment ResourceFields.
 */
object ResourceFieldsAdapter : Adapter<ResourceFields> {
  /**
   * The position of a name in this list is its when branch number below.
   */
  private val RESPONSE_NAMES = listOf("contentLength", "id", "type", "url", "properties")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceFields {
    var contentLength: Long? = null
    var id: String? = null
    var type: ResourceType? = null
    var url: String? = null
    var properties: List<ResourceFields.Property>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // contentLength is a custom scalar: its adapter comes from customScalarAdapters by
        // LongType.type. Whatever is registered there decides how the number is parsed, and toJson
        // uses the same lookup.
        0 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = ResourceTypeAdapter.fromJson(reader, customScalarAdapters)
        3 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers each property object so ResourcePropertyAdapter can rewind over it. An
        // empty JSON array gives an empty list, not null.
        4 -> properties = ResourcePropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A field absent from the JSON throws NullPointerException here.
    return ResourceFields(
      contentLength = contentLength!!,
      id = id!!,
      type = type!!,
      url = url!!,
      properties = properties!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceFields) {
    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    ResourceTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("properties")
    ResourcePropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
  }
}

/**
 * Reads one property of a resource: __typename, then PropertyFields from the same object.
 */
object ResourcePropertyAdapter : Adapter<ResourceFields.Property> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds so ProductDataAdapter reads this property from its first field.
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return ResourceFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // ProductDataAdapter writes its fields into the same object that holds __typename.
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
