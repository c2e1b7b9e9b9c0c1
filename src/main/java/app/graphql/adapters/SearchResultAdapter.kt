/*
 * Reads and writes AppSubscriptionMetadataFields.SearchResult, which joins an object's __typename
 * with SearchResultFieldsData parsed from that same object. fromJson first scans for __typename,
 * rewinds the reader, and then lets SearchResultFieldsAdapterData parse the whole object. toJson
 * writes __typename and then lets that adapter append its fields to the same open object, which
 * the caller begins and ends.
 */
package app.graphql.adapters

import app.graphql.adapters.AppSubscriptionMetadataFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SearchResultAdapter : Adapter<AppSubscriptionMetadataFields.SearchResult> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AppSubscriptionMetadataFields.SearchResult {
        var __typename: String? = null

        // Repeats while the matched name is __typename at index 0. The first other result ends the
        // scan.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters = customScalarAdapters)
        }

        // The fragment data is read from the same object again
        reader.rewind()
        // Because of the rewind, the fragment adapter sees every field of the object, not only
        // those after __typename.
        val searchResultFieldsData: SearchResultFieldsData =
            SearchResultFieldsAdapterData.fromJson(reader, customScalarAdapters)
        // Throws a NullPointerException if __typename never appeared.
        return AppSubscriptionMetadataFields.SearchResult(__typename!!, searchResultFieldsData)
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.SearchResult
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // The fragment's fields follow __typename inside the same JSON object.
        SearchResultFieldsAdapterData.toJson(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.searchResultFieldsData
        )
    }
}
