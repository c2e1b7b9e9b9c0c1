/*
 * Converts a page of taxonomies, the TaxonomyFields fragment, to and from JSON, with one adapter
 * per level: the page, its paging state, each edge and each taxonomy. Paging state and taxonomy
 * are read by looking at a few fields, rewinding, and letting a fragment adapter
 * (PageInfoFieldsAdapter or TaxonomyMetadataFieldsAdapter) read the same object again. Both are
 * therefore wrapped in obj(true) for a rewindable, buffered reader. Edges may hold null entries
 * and a taxonomy may lack its contents, so those two are nullable.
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
 * Reads and writes the fields of fragment TaxonomyFields.
 */
object TaxonomyFieldsAdapter : Adapter<TaxonomyFields> {
  /**
   * The index of a name in this list is its when branch number below.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyFields {
    var pageInfo: TaxonomyFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<TaxonomyFields.Edge?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = TaxonomiesPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // nullable() sits inside list(), so the array itself is required but any entry may be JSON
        // null. For example, [null, {taxonomy}] reads as a two-item list whose first item is null.
        2 -> edges = TaxonomyEdgeAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // pageInfo, totalCount and edges are required; a missing one throws NullPointerException here.
    return TaxonomyFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyFields) {
    writer.name("pageInfo")
    TaxonomiesPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    TaxonomyEdgeAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object TaxonomiesPageInfoAdapter : Adapter<TaxonomyFields.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyFields.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds so PageInfoFieldsAdapter reads the paging object from its first field.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return TaxonomyFields.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyFields.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { taxonomy } of a taxonomies page.
 */
object TaxonomyEdgeAdapter : Adapter<TaxonomyFields.Edge> {
  private val RESPONSE_NAMES = listOf("taxonomy")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyFields.Edge {
    var taxonomy: TaxonomyFields.Taxonomy? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffered with obj(true) because TaxonomyNodeAdapter rewinds. An edge with no taxonomy
        // throws at the !! below.
        0 -> taxonomy = TaxonomyNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return TaxonomyFields.Edge(
      taxonomy = taxonomy!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyFields.Edge) {
    writer.name("taxonomy")
    TaxonomyNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.taxonomy)
  }
}

/**
 * Reads one taxonomy: its contents when includeContents asked for them, then TaxonomyMetadataFields
 * from the same object.
 */
object TaxonomyNodeAdapter : Adapter<TaxonomyFields.Taxonomy> {
  private val RESPONSE_NAMES = listOf("__typename", "contentsConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyFields.Taxonomy {
    var __typename: String? = null
    var contentsConnection: TaxonomyFields.ContentsConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        // contentsConnection is optional: a JSON null or a missing field leaves it null, and it is
        // passed on without !!.
        1 -> contentsConnection = ContentsConnectionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets TaxonomyMetadataFieldsAdapter reread the whole taxonomy object from its
    // first field, including __typename and contentsConnection.
    reader.rewind()
    val taxonomyMetadataFields = TaxonomyMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    return TaxonomyFields.Taxonomy(
      __typename = __typename!!,
      contentsConnection = contentsConnection,
      taxonomyMetadataFields = taxonomyMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyFields.Taxonomy) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("contentsConnection")
    // A null contentsConnection is written as an explicit JSON null, not left out.
    ContentsConnectionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentsConnection)
    // TaxonomyMetadataFieldsAdapter adds its fields to this same object, after contentsConnection.
    TaxonomyMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.taxonomyMetadataFields)
  }
}
