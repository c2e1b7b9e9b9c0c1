/*
 * Parses one page of a collection's elements. pageInfo goes through ElementsPageInfoAdapter in a
 * buffered object and totalCount is read as an Int. edges is a list whose items
 * ElementsConnectionEdgeAdapter reads, each wrapping one element parsed by NodeAdapter. Fields are
 * matched by name in any order, and all three are required, so a missing one throws at its !!
 * assertion. toJson writes them back in the fixed order pageInfo, totalCount, edges, with nested
 * objects opened by the obj wrappers.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment ElementsConnectionFields.
 */
object ElementsConnectionFieldsAdapter : Adapter<ElementsConnectionFields> {
  /**
   * Indices 0, 1 and 2 are the when branches in fromJson, so the list order and the branches must
   * change together.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields {
    var pageInfo: ElementsConnectionFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<ElementsConnectionFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = ElementsPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // obj() without buffering is enough for edges because ElementsConnectionEdgeAdapter never
        // rewinds.
        2 -> edges = ElementsConnectionEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ElementsConnectionFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementsConnectionFields) {
    writer.name("pageInfo")
    ElementsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    ElementsConnectionEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads one edge { element } of a collection's elements.
 */
object ElementsConnectionEdgeAdapter : Adapter<ElementsConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("element")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields.Edge {
    var element: ContentQuery.Node? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the element object before NodeAdapter reads it, which allows a rewind
        // inside it.
        0 -> element = NodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ElementsConnectionFields.Edge(
      element = element!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementsConnectionFields.Edge) {
    writer.name("element")
    NodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.element)
  }
}
