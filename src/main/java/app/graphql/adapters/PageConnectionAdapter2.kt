/*
 * Reads and writes a PageConnection with three required fields. pageInfo goes through
 * TypenameFragmentAdapter as a buffered object, totalCount is a plain Int, and edges is a list of
 * PageEdgeAdapter objects. The loop fills whichever of these names appear, in any order, and
 * construction fails if any of them was never seen.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PageConnectionAdapter2 : Adapter<PageConnection> {
    private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageConnection {
        var pageInfo: PageConnection.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<PageEdge>? = null

        while (true) {
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                // Buffering pageInfo lets the adapters that read it rewind within that object.
                0 -> pageInfo = TypenameFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                // list() reads the JSON array one element at a time with an unbuffered
                // PageEdgeAdapter object adapter, so an empty array gives an empty list.
                2 -> edges = PageEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each !! throws a NullPointerException when its field never appeared, so a partial
        // connection is rejected instead of being filled with defaults.
        return PageConnection(
            pageInfo = pageInfo!!,
            totalCount = totalCount!!,
            edges = edges!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageConnection
    ) {
        writer.name("pageInfo")
        TypenameFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        PageEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
