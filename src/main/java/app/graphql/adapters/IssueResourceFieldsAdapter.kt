/*
 * Maps one resource object to IssueResourceFields and back. fromJson walks the object's names
 * once, fills one local per field and then builds the value. toJson writes the same four names in
 * the same order and opens no object of its own, so the caller opens and closes it.
 */
package app.graphql.adapters

import app.catalog.adapter.ResourceTypeAdapter
import app.catalog.query.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.ResourceType

/**
 * Reads and writes the fields of fragment IssueResourceFields.
 */
object IssueResourceFieldsAdapter : Adapter<IssueResourceFields> {
  /**
   * Order matters: selectName gives a name's position in this list, and the when branches in
   * fromJson go by those positions.
   */
  private val RESPONSE_NAMES = listOf("contentLength", "id", "type", "url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueResourceFields {
    var contentLength: Long? = null
    var id: String? = null
    var type: ResourceType? = null
    var url: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // contentLength is read through whatever adapter is registered for LongType in
        // customScalarAdapters.
        0 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = ResourceTypeAdapter.fromJson(reader, customScalarAdapters)
        3 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every field is required: one missing from the object stays null, and its !! throws a
    // NullPointerException.
    return IssueResourceFields(
      contentLength = contentLength!!,
      id = id!!,
      type = type!!,
      url = url!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueResourceFields) {
    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    ResourceTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
