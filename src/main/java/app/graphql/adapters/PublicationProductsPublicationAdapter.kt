/*
 * Reads and writes the publications a product is sold for and, for each one, the page of contents
 * it unlocks. The path runs from the publications list to each publication's id and unlockable
 * contents page. From there it goes to page info, total count and edges, and each edge holds one
 * unlockable content. Only the page info object is buffered, because UnlockablePageInfoAdapter
 * reads __typename and rewinds for PageInfoFieldsAdapter. Publications, pages and edges use
 * unbuffered obj(), since their adapters here read their names once and never rewind.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment PublicationProductsPublication.
 */
object PublicationProductsPublicationAdapter : Adapter<PublicationProductsPublication> {
  /**
   * Only publications is listed, so it is the only field kept in the result.
   */
  private val RESPONSE_NAMES = listOf("publications")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication {
    var publications: List<PublicationProductsPublication.Publication>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // list() reads a JSON array of publication objects. An empty array gives an empty list,
        // which is still non-null for the !! below.
        0 -> publications = ProductPublicationAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PublicationProductsPublication(
      publications = publications!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication) {
    writer.name("publications")
    ProductPublicationAdapter.obj().list().toJson(writer, customScalarAdapters, value.publications)
  }
}

/**
 * Reads one publication of a product with the contents the product unlocks.
 */
object ProductPublicationAdapter : Adapter<PublicationProductsPublication.Publication> {
  /**
   * Index 0 maps to id and 1 to unlockableContentsConnection in the when below.
   */
  private val RESPONSE_NAMES = listOf("id", "unlockableContentsConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.Publication {
    var id: String? = null
    var unlockableContentsConnection: PublicationProductsPublication.UnlockableContentsConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj() without buffering is enough, because UnlockableContentsConnectionAdapter reads its
        // names once and never rewinds.
        1 -> unlockableContentsConnection = UnlockableContentsConnectionAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required, so a publication without an id or a contents page throws at !!.
    return PublicationProductsPublication.Publication(
      id = id!!,
      unlockableContentsConnection = unlockableContentsConnection!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.Publication) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("unlockableContentsConnection")
    UnlockableContentsConnectionAdapter.obj().toJson(writer, customScalarAdapters, value.unlockableContentsConnection)
  }
}

/**
 * Reads one page of the contents a product unlocks.
 */
object UnlockableContentsConnectionAdapter : Adapter<PublicationProductsPublication.UnlockableContentsConnection> {
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.UnlockableContentsConnection {
    var pageInfo: PublicationProductsPublication.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<PublicationProductsPublication.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The page info object is buffered because UnlockablePageInfoAdapter rewinds it.
        0 -> pageInfo = UnlockablePageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> edges = UnlockableContentEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // For {"pageInfo":{...},"totalCount":0,"edges":[]} the result has totalCount 0 and an empty
    // edge list. If the edges name is absent, !! throws instead.
    return PublicationProductsPublication.UnlockableContentsConnection(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  /**
   * Written in the same order that RESPONSE_NAMES lists them: pageInfo, totalCount, edges.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.UnlockableContentsConnection) {
    writer.name("pageInfo")
    UnlockablePageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    UnlockableContentEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object UnlockablePageInfoAdapter : Adapter<PublicationProductsPublication.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind to the start of the buffered page info object so PageInfoFieldsAdapter reads all of
    // its names.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PublicationProductsPublication.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // PageInfoFields are emitted flat into the pageInfo object after __typename, so fromJson can
    // read them back from one object.
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { unlockableContent } of the contents a product unlocks.
 */
object UnlockableContentEdgeAdapter : Adapter<PublicationProductsPublication.Edge> {
  private val RESPONSE_NAMES = listOf("unlockableContent")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.Edge {
    var unlockableContent: PublicationProductsPublication.UnlockableContent? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Each edge holds exactly one unlockable content, read with unbuffered obj().
        0 -> unlockableContent = UnlockableContentAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An edge without unlockableContent throws at !!.
    return PublicationProductsPublication.Edge(
      unlockableContent = unlockableContent!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.Edge) {
    writer.name("unlockableContent")
    UnlockableContentAdapter.obj().toJson(writer, customScalarAdapters, value.unlockableContent)
  }
}
