package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The TypedNodeAdapter handles the `__typename` field of a node in a GraphQL query,
 * then rewinds the reader and reads the content filter fields of the same object.
 */
object TypedNodeAdapter : Adapter<TypedNode> {
    private val RESPONSE_KEYS = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TypedNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, ContentFilterAdapter would start at the end of the object and find
        // no fields.
        reader.rewind()
        val contentFilter = ContentFilterAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws here, but only after the content filter has already been
        // read.
        return TypedNode(typename = typename!!, contentFilter = contentFilter)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TypedNode
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        ContentFilterAdapter.toJson(writer, customScalarAdapters, value.contentFilter)
    }
}
