/*
 * Converts the TaxonomySummaryFields fragment and each of its SEO entries between Apollo's JSON
 * reader and writer and the data classes. The fragment adapter gathers fields by their index in
 * RESPONSE_NAMES and then builds the object; parentId and seoMetadata may be null, and the rest
 * are required. Each seoMetadata entry goes through TaxonomySummarySeoMetadataAdapter, which reads
 * __typename, rewinds and reads the same object again as KeyValue. The obj(true) wrapper buffers
 * each entry so that the rewind can work.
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
 * Reads and writes the fields of fragment TaxonomySummaryFields.
 */
object TaxonomySummaryFieldsAdapter : Adapter<TaxonomySummaryFields> {
  /**
   * The branch numbers in fromJson follow this order; for example, "parentId" is 4. Reordering the
   * list alone would store values in the wrong fields.
   */
  private val RESPONSE_NAMES = listOf("id", "internalId", "name", "type", "parentId", "properties", "seoMetadata")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomySummaryFields {
    var id: String? = null
    var internalId: String? = null
    var name: String? = null
    var type: String? = null
    var parentId: String? = null
    var properties: List<ItemsData.Item>? = null
    var seoMetadata: List<TaxonomySummaryFields.SeoMetadata>? = null
    // Ends at the first selectName result that has no branch. A name that appears twice keeps its
    // last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> internalId = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> properties = TypenamedItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        6 -> seoMetadata = TaxonomySummarySeoMetadataAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A required field that never arrived makes its !! throw a NullPointerException. parentId and
    // seoMetadata pass through as null.
    return TaxonomySummaryFields(
      id = id!!,
      internalId = internalId!!,
      name = name!!,
      type = type!!,
      parentId = parentId,
      properties = properties!!,
      seoMetadata = seoMetadata,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomySummaryFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("internalId")
    StringAdapter.toJson(writer, customScalarAdapters, value.internalId)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("parentId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
    writer.name("properties")
    TypenamedItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("seoMetadata")
    // A null list is written as JSON null, so fromJson reads it back as null.
    TaxonomySummarySeoMetadataAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.seoMetadata)
  }
}

/**
 * Reads one SEO entry of a taxonomy summary: __typename, then SeoFields from the same object.
 */
object TaxonomySummarySeoMetadataAdapter : Adapter<TaxonomySummaryFields.SeoMetadata> {
  private val RESPONSE_NAMES = listOf("__typename")

  /**
   * Reads twice from one buffered object: first only __typename, then, after the rewind, the whole
   * object for KeyValueAdapter.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomySummaryFields.SeoMetadata {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Moves back to the start of the object. Without this, KeyValueAdapter would begin after the
    // fields already consumed.
    reader.rewind()
    val seoFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
    return TaxonomySummaryFields.SeoMetadata(
      __typename = __typename!!,
      seoFields = seoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomySummaryFields.SeoMetadata) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Writes the SeoFields names into the same object after __typename, mirroring how fromJson
    // reads both from one object.
    KeyValueAdapter.toJson(writer, customScalarAdapters, value.seoFields)
  }
}
