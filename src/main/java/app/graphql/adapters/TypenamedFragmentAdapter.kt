/*
 * Reads a product entry whose fields sit flat in one object. It first scans the object for
 * __typename, then rewinds and lets ProductDataAdapter parse the same object into the fragment.
 * Writing mirrors this, putting __typename and the fragment's fields side by side.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedFragmentAdapter : Adapter<ProductsData.Fragment> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsData.Fragment {
        var __typename: String? = null
        loop@ while (true) {
            // Only __typename is matched here, so the loop ends as soon as selectName finds no
            // further match.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment is read from the start of the same object again
        reader.rewind()
        val fragment = ProductDataAdapter.fromJson(reader, customScalarAdapters)
        // If __typename was absent, __typename!! throws even though the fragment itself parsed.
        return ProductsData.Fragment(__typename = __typename!!, fragment = fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsData.Fragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No nested name precedes the fragment, so its fields land in the same object as
        // __typename.
        ProductDataAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
}
