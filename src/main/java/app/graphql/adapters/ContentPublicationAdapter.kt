/*
 * Converts a content's publication, its id and type, between JSON and
 * ContentMetadataFields.Publication; the type enum goes through PublicationTypeAdapter in both
 * directions.
 */
package app.graphql.adapters

import app.catalog.adapter.PublicationTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Reads and writes publication { id type } of fragment ContentMetadataFields.
 */
object ContentPublicationAdapter : Adapter<ContentMetadataFields.Publication> {
  private val RESPONSE_NAMES = listOf("id", "type")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentMetadataFields.Publication {
    var id: String? = null
    var type: PublicationType? = null
    while (true) {
      // Keys may arrive in either order; each selectName index picks the matching branch.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = PublicationTypeAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required: a missing id or type makes the !! throw a NullPointerException.
    return ContentMetadataFields.Publication(
      id = id!!,
      type = type!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentMetadataFields.Publication) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    // Keys are written in the same id-then-type order that RESPONSE_NAMES lists.
    PublicationTypeAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
