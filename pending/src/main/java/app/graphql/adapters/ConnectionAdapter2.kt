/*
 * Maps a Connection to and from Apollo JSON. fromJson reads the object's keys in whatever order
 * they arrive, sending pageInfo to PageInfoAdapter, totalCount to IntAdapter and edges to a list
 * of EdgeAdapter objects, then builds the Connection. toJson writes the same three keys in a fixed
 * order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ConnectionAdapter2 : Adapter<Connection> {
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Connection {
    var pageInfo: Connection.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<Connection.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> edges = EdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three keys are required. A key missing from the JSON leaves its variable null, so the
    // matching !! throws NullPointerException instead of returning a partial Connection.
    return Connection(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Connection) {
    writer.name("pageInfo")
    PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    EdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
