/*
 * Converts a collections connection page between JSON and CollectionsConnectionFields. pageInfo is
 * parsed by CollectionsPageInfoAdapter, which itself re-reads its object for
 * PageInfoFieldsAdapter; totalCount is parsed by IntAdapter and each edge by EdgeDataAdapter.
 * toJson emits the keys in RESPONSE_NAMES order.
 */
package app.graphql.adapters

import app.graphql.adapters.CollectionsConnectionFields
import app.graphql.adapters.CollectionsConnectionFields.Edge as EdgeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * This is a stateless singleton: its only field is the immutable RESPONSE_NAMES list, so one
 * instance serves every call.
 */
object CollectionsConnectionFieldsAdapter : Adapter<CollectionsConnectionFields> {
    /**
     * Positions matter: 0 is pageInfo, 1 totalCount, 2 edges in the branches below.
     */
    private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionsConnectionFields {
        // Nulls mark keys not yet seen, and the !! checks before construction rely on them.
        var pageInfo: CollectionsConnectionFields.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<EdgeData>? = null
        // Keys may come in any order: selectName maps each listed key to its index, and any other
        // result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so the nested adapter may rewind within it.
                0 -> pageInfo = CollectionsPageInfoAdapter.obj(true)
                    .fromJson(reader, customScalarAdapters)
                1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                // Each element of the edges array is read as its own object; an empty array gives
                // an empty list.
                2 -> edges = EdgeDataAdapter.obj().list()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // All three fields are required; any missing key throws a null-pointer error.
        return CollectionsConnectionFields(
            pageInfo!!,
            totalCount!!,
            edges!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsConnectionFields
    ) {
        writer.name("pageInfo")
        // Writing must use the same wrappers as reading so the JSON round-trips.
        CollectionsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        // totalCount is written as a plain JSON number; it has no null case because the field is
        // non-null.
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        EdgeDataAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
