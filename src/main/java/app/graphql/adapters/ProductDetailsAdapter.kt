/*
 * Turns ProductDetails to and from JSON as two views of one object. __typename is read directly,
 * and productDetailsFields is parsed by SearchItemAdapter over the same fields. Reading takes two
 * passes joined by a rewind, and writing puts both views into a single object.
 */
package app.graphql.adapters

import app.graphql.adapters.ContentsConnectionFields.ProductDetails
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for product details.
 */
object ProductDetailsAdapter : Adapter<ProductDetails> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductDetails {
        var __typename: String? = null

        while (true) {
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // SearchItemAdapter has to see the whole object again, including any fields the first pass
        // skipped while looking for __typename.
        reader.rewind()
        val productDetailsFields = SearchItemAdapter.fromJson(reader, customScalarAdapters)
        return ProductDetails(
            __typename = __typename!!,
            productDetailsFields = productDetailsFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ProductDetails
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written before this call, so SearchItemAdapter writes its own field names
        // directly into the current object.
        SearchItemAdapter.toJson(writer, customScalarAdapters, value.productDetailsFields)
    }
}
