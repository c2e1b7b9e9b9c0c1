/*
 * Maps an object with "id", "name" and "properties" to CollectionsMetadataFields and back.
 * StringAdapter handles the two strings, and PropertyAdapter, wrapped by obj(true) and list(),
 * handles the array. Reading stores each field under whatever index selectName reports, while
 * writing always emits id, name and properties in that order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ProductAdapter :
  Adapter<CollectionsMetadataFields> {
  private val RESPONSE_NAMES = listOf("id", "name", "properties")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): CollectionsMetadataFields {
    var id: String? = null
    var name: String? = null
    var properties:
        List<CollectionsMetadataFields.Property>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // list() turns the JSON array into a List, so an empty array gives an empty list rather
        // than null and passes the later check.
        2 -> properties = PropertyAdapter.obj(
          true,
        ).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All three fields must have been seen; a missing one makes its !! throw NullPointerException.
    return CollectionsMetadataFields(
      id = id!!,
      name = name!!,
      properties = properties!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsMetadataFields,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("properties")
    PropertyAdapter.obj(
      true,
    ).list().toJson(writer, customScalarAdapters, value.properties)
  }
}
