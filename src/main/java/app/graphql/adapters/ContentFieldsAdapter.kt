/*
 * Reads and writes ContentQuery.ContentFields, which pairs the object's __typename with SearchItem
 * fragment data parsed from the same JSON object. fromJson first scans for __typename, then
 * rewinds and gives the whole object to SearchItemAdapter. toJson writes __typename and then lets
 * SearchItemAdapter add its fields beside it. The caller opens and closes the surrounding object,
 * and the reader must support rewinding.
 */
package app.graphql.adapters

import app.graphql.adapters.SearchItem
import app.graphql.adapters.SearchItemAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentFieldsAdapter: Adapter<ContentQuery.ContentFields> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ContentQuery.ContentFields {
        var __typename: String? = null

        // The scan ends at the first selectName result other than 0, which is the index of
        // __typename.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters = customScalarAdapters)
        }

        // The fragment data is read from the same object again
        reader.rewind()

        // The rewind is needed so SearchItemAdapter starts from the object's first field rather
        // than after the names already consumed.
        val contentFieldsData: SearchItem = SearchItemAdapter.fromJson(reader, customScalarAdapters)

        // Throws if no __typename was read.
        return ContentQuery.ContentFields(__typename!!, contentFieldsData)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentQuery.ContentFields
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // No nested object is opened here, so the fragment's fields land in the same object as
        // __typename.
        SearchItemAdapter.toJson(writer = writer, customScalarAdapters = customScalarAdapters, value = value.contentFieldsData)
    }
}
