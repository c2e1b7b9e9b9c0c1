/*
 * Reads and writes PurchaseQueryWrapper.PurchaseFields, which combines __typename with product
 * fragment data from the same JSON object. fromJson finds __typename, rewinds, and then hands the
 * full object to ProductDataAdapter. toJson writes __typename followed by the fragment's fields,
 * without opening a nested object, so the caller owns the enclosing braces.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PurchaseFieldsAdapter : Adapter<PurchaseQueryWrapper.PurchaseFields> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader, customScalarAdapters: CustomScalarAdapters
    ): PurchaseQueryWrapper.PurchaseFields {
        var __typename: String? = null

        // The loop runs only while selectName returns 0, the index of __typename.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters = customScalarAdapters)
        }

        // The fragment data is read from the same object again
        reader.rewind()
        // The rewind above lets ProductDataAdapter start at the object's first field instead of
        // after the consumed names.
        val productFieldsData: ProductFieldsData = ProductDataAdapter.fromJson(reader, customScalarAdapters)
        // Throws if __typename was missing.
        return PurchaseQueryWrapper.PurchaseFields(__typename!!, productFieldsData)
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PurchaseQueryWrapper.PurchaseFields
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        ProductDataAdapter.toJson(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.productFieldsData
        )
    }
}
