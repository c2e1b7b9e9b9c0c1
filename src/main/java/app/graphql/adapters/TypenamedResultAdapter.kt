/*
 * Reads a search result whose __typename and fragment fields share one object. The first loop
 * captures __typename, then the reader is rewound so that SearchResultFieldsAdapterData parses the
 * object from its start into the fragment. toJson writes them back in the same flat layout.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedResultAdapter : Adapter<SearchData.Result> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchData.Result {
        var __typename: String? = null
        loop@ while (true) {
            // Only the name __typename matches; any other selectName result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment is read from the start of the same object again
        reader.rewind()
        val fragment = SearchResultFieldsAdapterData.fromJson(reader, customScalarAdapters)
        // __typename must be present, or __typename!! throws after the fragment has already been
        // read.
        return SearchData.Result(__typename = __typename!!, fragment = fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchData.Result) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields follow __typename in the same object, with no wrapping key,
        // mirroring fromJson.
        SearchResultFieldsAdapterData.toJson(writer, customScalarAdapters, value.fragment)
    }
}
