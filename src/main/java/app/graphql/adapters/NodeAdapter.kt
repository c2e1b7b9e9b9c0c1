/*
 * Converts a Node between JSON and its model in two passes over one object. The first pass reads
 * __typename. A rewind then lets ContentElementFieldsAdapter, imported as NodeFieldsAdapter, parse
 * the same object into nodeFields. Writing emits __typename and lets the fields adapter add its
 * own names to that object.
 */
package app.graphql.adapters

import app.graphql.adapters.ContentElementFieldsAdapter as NodeFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for nodes.
 */
object NodeAdapter : Adapter<ContentQuery.Node> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentQuery.Node {
        var __typename: String? = null

        while (true) {
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind the fields adapter would start after __typename and miss any field
        // that came before it in the object.
        reader.rewind()
        val nodeFields = NodeFieldsAdapter.fromJson(reader, customScalarAdapters)
        // __typename!! throws when the object carried no __typename.
        return ContentQuery.Node(
            __typename = __typename!!,
            nodeFields = nodeFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentQuery.Node
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        NodeFieldsAdapter.toJson(writer, customScalarAdapters, value.nodeFields)
    }
}
