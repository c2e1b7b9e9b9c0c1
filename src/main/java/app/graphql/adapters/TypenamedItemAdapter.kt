/*
 * Builds an ItemsData.Item from one flat object in two passes. The first pass picks out
 * __typename; after a rewind, ProductDataAdapter reads the whole object again as the fragment.
 * Writing emits __typename followed directly by the fragment's own fields.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedItemAdapter : Adapter<ItemsData.Item> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemsData.Item {
        var __typename: String? = null
        loop@ while (true) {
            // With a single name in RESPONSE_NAMES, only index 0 stores a value, and any other
            // result stops the scan.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment is read from the start of the same object again
        reader.rewind()
        val fragment = ProductDataAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required. A missing key leaves it null, and the !! then throws.
        return ItemsData.Item(__typename = __typename!!, fragment = fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemsData.Item) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields are written into the current object, not under a separate key,
        // matching how fromJson reads them.
        ProductDataAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
}
