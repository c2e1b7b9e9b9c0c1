/*
 * Converts ContentMetadataFields between Apollo JSON and Kotlin, covering sixteen keys. fromJson
 * matches each key against RESPONSE_NAMES and reads its value with a built-in scalar adapter, the
 * caller's registered date-time scalar adapter, AccessAdapter, or the nested publication,
 * property, thumbnail and SEO adapters. It then assembles the result once the loop ends. toJson
 * writes every key back, nulls included, in the order of RESPONSE_NAMES.
 */
package app.graphql.adapters

import app.graphql.adapters.ContentPublicationAdapter
import app.graphql.adapters.ContentPropertyAdapter
import app.graphql.adapters.ContentSeoMetadataAdapter
import app.graphql.adapters.SearchData.Result as TypenamedResult
import app.catalog.adapter.AccessAdapter
import app.catalog.query.DateScalars as DateTimeScalarAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.Access

object ContentMetadataFieldsAdapter : Adapter<ContentMetadataFields> {
  /**
   * Each name's position is its branch number in fromJson. For example, a key reported as index 7
   * is publicationDate, so this list and the when branches must change together.
   */
  private val RESPONSE_NAMES = listOf("id", "version", "name", "description", "index", "alias",
      "externalId", "publicationDate", "unpublishDate", "lastModified", "access", "publication",
      "productId", "properties", "thumbnails", "seoMetadata")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentMetadataFields {
    var id: String? = null
    var version: Int? = null
    var name: String? = null
    var description: String? = null
    var index: Int? = null
    var alias: String? = null
    var externalId: String? = null
    var publicationDate: String? = null
    var unpublishDate: String? = null
    var lastModified: String? = null
    var access: Access? = null
    var publication: ContentMetadataFields.Publication? = null
    var productId: String? = null
    var properties: List<ContentMetadataFields.Property>? = null
    var thumbnails: List<TypenamedResult>? = null
    var seoMetadata: List<ContentMetadataFields.SeoMetadata>? = null
    // The label lets the else branch leave the while loop from inside the when. The loop stops at
    // the first result outside 0..15, after which the collected values are checked.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
        // alias, externalId and productId use NullableStringAdapter, so a JSON null is accepted
        // and passed through unchecked to the constructor, unlike the StringAdapter fields above.
        5 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Date fields are not parsed here. They are read as String through whatever adapter
        // customScalarAdapters holds for DateTimeScalarAdapter.type, and only unpublishDate is
        // wrapped in nullable().
        7 -> publicationDate =
            customScalarAdapters.responseAdapterFor<String>(DateTimeScalarAdapter.type).fromJson(reader, customScalarAdapters)
        8 -> unpublishDate =
            customScalarAdapters.responseAdapterFor<String>(DateTimeScalarAdapter.type).nullable().fromJson(reader, customScalarAdapters)
        9 -> lastModified =
            customScalarAdapters.responseAdapterFor<String>(DateTimeScalarAdapter.type).fromJson(reader, customScalarAdapters)
        10 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
        11 -> publication = ContentPublicationAdapter.obj().fromJson(reader, customScalarAdapters)
        12 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Each element is read by the object adapter, so the lists keep the JSON order. An empty
        // array yields an empty list, which still passes the !! check below.
        13 -> properties = ContentPropertyAdapter.obj(
            true).list().fromJson(reader, customScalarAdapters)
        14 -> thumbnails = TypenamedResultAdapter.obj(true).list().fromJson(reader,
            customScalarAdapters)
        // seoMetadata alone among the lists is wrapped in nullable(), so the key may hold JSON
        // null and the field is then null.
        15 -> seoMetadata = ContentSeoMetadataAdapter.obj(true).list().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break@loop
      }
    }
    // Eleven fields are required and asserted with !!, and a missing required key throws
    // NullPointerException. The five optional ones (alias, externalId, unpublishDate, productId,
    // seoMetadata) stay null when absent.
    return ContentMetadataFields(
      id = id!!,
      version = version!!,
      name = name!!,
      description = description!!,
      index = index!!,
      alias = alias,
      externalId = externalId,
      publicationDate = publicationDate!!,
      unpublishDate = unpublishDate,
      lastModified = lastModified!!,
      access = access!!,
      publication = publication!!,
      productId = productId,
      properties = properties!!,
      thumbnails = thumbnails!!,
      seoMetadata = seoMetadata
    )
  }

  /**
   * Writes each key name before its value, so the writer must already be inside an open JSON
   * object. Nullable fields go through nullable adapters, which emit a JSON null rather than
   * skipping the key.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentMetadataFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("version")
    IntAdapter.toJson(writer, customScalarAdapters, value.version)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("index")
    IntAdapter.toJson(writer, customScalarAdapters, value.index)
    writer.name("alias")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
    writer.name("externalId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
    writer.name("publicationDate")
    // Writing uses the same adapter lookup as reading, so the date strings are written back by the
    // caller's registered adapter.
    customScalarAdapters.responseAdapterFor<String>(DateTimeScalarAdapter.type).toJson(writer, customScalarAdapters,
        value.publicationDate)
    writer.name("unpublishDate")
    customScalarAdapters.responseAdapterFor<String>(DateTimeScalarAdapter.type).nullable().toJson(writer, customScalarAdapters,
        value.unpublishDate)
    writer.name("lastModified")
    customScalarAdapters.responseAdapterFor<String>(DateTimeScalarAdapter.type).toJson(writer, customScalarAdapters,
        value.lastModified)
    writer.name("access")
    AccessAdapter.toJson(writer, customScalarAdapters, value.access)
    writer.name("publication")
    ContentPublicationAdapter.obj().toJson(writer, customScalarAdapters, value.publication)
    writer.name("productId")
    NullableStringAdapter.toJson(writer, customScalarAdapters,
        value.productId)
    writer.name("properties")
    ContentPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.properties)
    writer.name("thumbnails")
    TypenamedResultAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.thumbnails)
    writer.name("seoMetadata")
    ContentSeoMetadataAdapter.obj(true).list().nullable().toJson(writer,
        customScalarAdapters, value.seoMetadata)
  }
}
