/*
 * Reads and writes one page of publications. It descends from the page to its edges, to each
 * edge's publication, and to that publication's optional contents page. Every object that carries
 * both __typename and a fragment is buffered by its caller with obj(true). Its adapter reads
 * __typename (and contentsConnection for a publication), rewinds, and lets the fragment adapter
 * read the same object again. Writing follows the same tree, with fragment fields emitted flat
 * into their parent object. PublicationsPageInfoAdapter and PublicationNodeAdapter therefore
 * depend on being reached through obj(true).
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment PublicationFields.
 */
object PublicationFieldsAdapter : Adapter<PublicationFields> {
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationFields {
    var pageInfo: PublicationFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<PublicationFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffered with obj(true) because PublicationsPageInfoAdapter rewinds the pageInfo object.
        0 -> pageInfo = PublicationsPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // Edges are not buffered, because PublicationEdgeAdapter never rewinds and it buffers the
        // inner publication itself.
        2 -> edges = PublicationEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PublicationFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationFields) {
    writer.name("pageInfo")
    PublicationsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    PublicationEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object PublicationsPageInfoAdapter : Adapter<PublicationFields.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationFields.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Going back to the object's start lets PageInfoFieldsAdapter read every field, wherever the
    // loop above stopped.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PublicationFields.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationFields.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { publication } of a publications page.
 */
object PublicationEdgeAdapter : Adapter<PublicationFields.Edge> {
  private val RESPONSE_NAMES = listOf("publication")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationFields.Edge {
    var publication: PublicationFields.Data? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The publication is buffered here because PublicationNodeAdapter rewinds it to read the
        // metadata fragment.
        0 -> publication = PublicationNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An edge without a publication leaves it null, and !! throws.
    return PublicationFields.Edge(
      publication = publication!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationFields.Edge) {
    writer.name("publication")
    PublicationNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.publication)
  }
}

/**
 * Reads one publication: its contents when includeContents asked for them, then
 * PublicationMetadataFields from the same object.
 */
object PublicationNodeAdapter : Adapter<PublicationFields.Data> {
  private val RESPONSE_NAMES = listOf("__typename", "contentsConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationFields.Data {
    var __typename: String? = null
    var contentsConnection: PublicationFields.TypedContent? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null into null before any buffering happens. A non-null contents
        // page is buffered by obj(true). Null is allowed in Data, and an absent contentsConnection
        // also stays null.
        1 -> contentsConnection = TypedContentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // For {"__typename":"Publication","contentsConnection":null,"id":"p1",...} the loop keeps
    // __typename and a null contents page. After the rewind, PublicationMetadataFieldsAdapter
    // reads id and its other fields from that same object.
    reader.rewind()
    val publicationMetadataFields = PublicationMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PublicationFields.Data(
      __typename = __typename!!,
      contentsConnection = contentsConnection,
      publicationMetadataFields = publicationMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationFields.Data) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("contentsConnection")
    // nullable() writes JSON null when contentsConnection is null, so the name always appears in
    // the output.
    TypedContentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentsConnection)
    PublicationMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.publicationMetadataFields)
  }
}
