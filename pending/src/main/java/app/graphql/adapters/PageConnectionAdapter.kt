/*
 * Maps a PageConnection to and from Apollo JSON in the same shape as a Connection, but through
 * PageConnectionPageInfoAdapter and PageConnectionEdgeAdapter. fromJson collects pageInfo,
 * totalCount and edges as their keys appear, in any order. toJson writes them back in list order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PageConnectionAdapter : Adapter<PageConnection> {
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageConnection {
    var pageInfo: PageConnection.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<PageConnection.Edge>? = null
    while (true) {
      // The branch number is the key's index in RESPONSE_NAMES, so reordering that list without
      // renumbering the branches would store values in the wrong variables. Any other result ends
      // the loop, and any key never seen makes the !! below throw.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = PageConnectionPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> edges = PageConnectionEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PageConnection(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageConnection) {
    writer.name("pageInfo")
    PageConnectionPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    PageConnectionEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
