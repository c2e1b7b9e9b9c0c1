/*
 * Reads and writes a publication's metadata: scalar fields, its type through
 * PublicationTypeAdapter, and lists of thumbnails and properties. Each thumbnail and property is a
 * buffered object. Its adapter reads __typename, rewinds, and passes the same object to
 * SearchResultFieldsAdapterData or ProductDataAdapter. This adapter is itself called on a rewound,
 * buffered publication object, so it reads its names from JSON that also carries __typename and
 * contentsConnection, which it does not list.
 */
package app.graphql.adapters

import app.catalog.adapter.PublicationTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Reads and writes the fields of fragment PublicationMetadataFields.
 */
object PublicationMetadataFieldsAdapter : Adapter<PublicationMetadataFields> {
  /**
   * The when below maps each index of this list to a field, so reordering names here needs the
   * same change to the branch numbers.
   */
  private val RESPONSE_NAMES = listOf("id", "externalId", "name", "description", "type", "index", "language", "currentContentId", "thumbnails", "properties")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationMetadataFields {
    var id: String? = null
    var externalId: String? = null
    var name: String? = null
    var description: String? = null
    var type: PublicationType? = null
    var index: Int? = null
    var language: String? = null
    var currentContentId: String? = null
    var thumbnails: List<PublicationMetadataFields.Thumbnail>? = null
    var properties: List<PublicationMetadataFields.Property>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // externalId, language and currentContentId use NullableStringAdapter and skip the !!
        // check, so a JSON null or an absent name leaves them null.
        1 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> type = PublicationTypeAdapter.fromJson(reader, customScalarAdapters)
        5 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
        6 -> language = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> currentContentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Each list element goes through obj(true) because the thumbnail and property adapters
        // rewind their object. list() reads the JSON array, and an empty array yields an empty
        // list.
        8 -> thumbnails = PublicationThumbnailAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        9 -> properties = PublicationPropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id, name, description, type, index, thumbnails and properties are required. Any one that is
    // absent throws at its !!, so no partly filled object is returned.
    return PublicationMetadataFields(
      id = id!!,
      externalId = externalId,
      name = name!!,
      description = description!!,
      type = type!!,
      index = index!!,
      language = language,
      currentContentId = currentContentId,
      thumbnails = thumbnails!!,
      properties = properties!!,
    )
  }

  /**
   * Fields are written in RESPONSE_NAMES order. Nullable ones are written as JSON null rather than
   * left out, so every name appears.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationMetadataFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("externalId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("type")
    PublicationTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("index")
    IntAdapter.toJson(writer, customScalarAdapters, value.index)
    writer.name("language")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.language)
    writer.name("currentContentId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentContentId)
    writer.name("thumbnails")
    PublicationThumbnailAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
    writer.name("properties")
    PublicationPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
  }
}

/**
 * Reads one thumbnail of a publication: __typename, then ThumbnailFields from the same object.
 */
object PublicationThumbnailAdapter : Adapter<PublicationMetadataFields.Thumbnail> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationMetadataFields.Thumbnail {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so SearchResultFieldsAdapterData reads the whole thumbnail object, not just what
    // follows __typename.
    reader.rewind()
    val thumbnailFields = SearchResultFieldsAdapterData.fromJson(reader, customScalarAdapters)
    return PublicationMetadataFields.Thumbnail(
      __typename = __typename!!,
      thumbnailFields = thumbnailFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationMetadataFields.Thumbnail) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    SearchResultFieldsAdapterData.toJson(writer, customScalarAdapters, value.thumbnailFields)
  }
}

/**
 * Reads one property of a publication: __typename, then PropertyFields from the same object.
 */
object PublicationPropertyAdapter : Adapter<PublicationMetadataFields.Property> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationMetadataFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Same pattern as thumbnails: rewind, then ProductDataAdapter reads key and value from this
    // property object. For example, {"__typename":"Property","key":"k","value":null} becomes
    // Property(__typename="Property", propertyFields=ProductFieldsData(key="k", value=null)).
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return PublicationMetadataFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationMetadataFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // ProductDataAdapter writes key and value straight into the property object after __typename.
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
