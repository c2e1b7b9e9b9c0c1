/*
 * Builds TaxonomyFields.ContentsConnection from one JSON object. It reads __typename first and
 * then hands the whole object to ContentsConnectionFieldsAdapter, which reads pageInfo, totalCount
 * and edges. toJson writes the same fields without opening a nested object, so __typename and the
 * connection fields sit side by side as fromJson expects.
 */
package app.graphql.adapters

import app.graphql.adapters.TaxonomyFields.ContentsConnection
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The ContentsConnectionAdapter handles the `__typename` field of a node in a GraphQL query,
 * then rewinds the reader and reads the contents connection fields of the same object.
 */
object ContentsConnectionAdapter : Adapter<ContentsConnection> {
    /**
     * Only __typename is matched in the first pass; selectName skips every other name and leaves
     * it for the fragment adapter.
     */
    private val RESPONSE_KEYS = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ContentsConnection {
        var typename: String? = null
        // A repeated __typename overwrites the earlier value; the loop ends when selectName
        // returns -1 at the end of the object.
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, ContentsConnectionFieldsAdapter would start at the end of the object and find
        // no fields.
        reader.rewind()
        val contentFilter = ContentsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws here, but only after the contents connection has already been
        // read.
        return ContentsConnection(__typename = typename!!, contentsConnectionFields = contentFilter)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentsConnection
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        ContentsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }
}
