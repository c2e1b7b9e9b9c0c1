/*
 * Reads and writes NodeFields.ProductFields, which pairs a node's __typename with product fragment
 * data that ProductDataAdapter parses from the same JSON object. fromJson scans for __typename,
 * rewinds the reader, and then passes the whole object to ProductDataAdapter. toJson writes
 * __typename and then the fragment's fields into the object the caller already opened.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductFieldsAdapter : Adapter<NodeFields.ProductFields> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NodeFields.ProductFields {
        var __typename: String? = null

        // Keeps reading while selectName returns 0, the index of __typename. Any other result
        // stops the scan.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters = customScalarAdapters)
        }

        // The fragment data is read from the same object again
        reader.rewind()

        // After the rewind, ProductDataAdapter reads the object from its first field, including
        // the part already scanned.
        val productFieldsData: ProductFieldsData = ProductDataAdapter.fromJson(reader, customScalarAdapters)

        // The !! throws when __typename never appeared.
        return NodeFields.ProductFields(
            __typename = __typename!!,
            productFieldsData = productFieldsData
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NodeFields.ProductFields
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        ProductDataAdapter.toJson(writer = writer, customScalarAdapters = customScalarAdapters, value = value.productFieldsData)
    }
}
