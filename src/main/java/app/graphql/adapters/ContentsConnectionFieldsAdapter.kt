/*
 * Parses one page of the contents connection. pageInfo is read through ContentsPageInfoAdapter,
 * which needs a buffered object because it rewinds. totalCount is read as an Int, and edges as a
 * list of objects read by ContentAdapter. The three locals stay null until their names are met, so
 * fields may arrive in any order. toJson writes them back in the fixed order pageInfo, totalCount,
 * edges.
 */
package app.graphql.adapters

import app.graphql.adapters.ContentsConnectionFields.PageInfo
import app.graphql.adapters.ContentsPageInfoAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Adapter for parsing ContentsConnectionFields from JSON.
 */
object ContentsConnectionFieldsAdapter : Adapter<ContentsConnectionFields> {
    /**
     * Positions 0, 1 and 2 correspond to the when branches in fromJson.
     */
    private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsConnectionFields {
        var pageInfo: PageInfo? = null
        var totalCount: Int? = null
        var edges: List<ContentsConnectionFields.Content>? = null

        // selectName skips fields not in RESPONSE_NAMES, and its -1 at the end of the object
        // breaks out of the loop.
        while (true) {
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                // obj(true) buffers pageInfo so ContentsPageInfoAdapter may rewind inside it.
                0 -> pageInfo = ContentsPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                // Each edge is parsed by ContentAdapter into a ProductDetails, in response order.
                2 -> edges =
                    ContentAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo, totalCount and edges are all required; a missing one throws at its !!
        // assertion.
        return ContentsConnectionFields(
            pageInfo = pageInfo!!,
            totalCount = totalCount!!,
            edges = edges!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentsConnectionFields
    ) {
        writer.name("pageInfo")
        // The same obj(true) wrapper as in fromJson opens and closes the pageInfo object around
        // ContentsPageInfoAdapter's flat output.
        ContentsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        // An empty edges list is written as [], and on read [] gives an empty list, not null.
        ContentAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
