/*
 * Builds PublicationFields.TypedContent from a single JSON object, then writes it back by emitting
 * `__typename` followed by the contents connection fields into the same open object. Reading needs
 * the rewind between the typename loop and the connection adapter.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The TypedContentAdapter handles the `__typename` field of a node in a GraphQL query,
 * then rewinds the reader and reads the contents connection fields of the same object.
 */
object TypedContentAdapter : Adapter<PublicationFields.TypedContent> {
    /**
     * `__typename` is the only name handled here; any other name ends the loop.
     */
    private val RESPONSE_KEYS = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PublicationFields.TypedContent {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without the rewind, ContentsConnectionFieldsAdapter would start where the typename loop
        // stopped and miss earlier fields.
        reader.rewind()
        val resultPageConnection = ContentsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)

        return PublicationFields.TypedContent(
            typename = typename!!,
            contentsConnectionFields = resultPageConnection
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationFields.TypedContent
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // The connection fields are written into the object that already holds `__typename`, with
        // no new object opened.
        ContentsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }
}
