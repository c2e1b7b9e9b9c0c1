/*
 * Reads and writes ContentSearchData, whose only field, contentSearchResult, is handed to
 * ContentSearchResultItemAdapter as a buffered nested object. Parsing loops over the object's
 * names in whatever order they arrive, skipping unlisted ones, and then requires that the field
 * was seen; writing emits the single name followed by the nested object.
 */
package app.graphql.adapters

import app.graphql.adapters.ContentSearchResponse.ContentSearchData
import app.graphql.adapters.ContentSearchResponse.ContentSearchResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapter for parsing ContentSearchData from JSON.
 */
object ContentSearchResultAdapter : Adapter<ContentSearchData> {
    private val RESPONSE_NAMES = listOf("contentSearchResult")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchData {
        var contentSearchResult: ContentSearchResult? = null

        while (true) {
            val fieldIndex = reader.selectName(
                RESPONSE_NAMES
            )
            when (fieldIndex) {
                // obj(true) buffers the nested object, so adapters beneath
                // ContentSearchResultItemAdapter can rewind and read its fields again.
                0 -> contentSearchResult = ContentSearchResultItemAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws a NullPointerException when the JSON never contained contentSearchResult.
        return ContentSearchData(contentSearchResult = contentSearchResult!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentSearchData
    ) {
        writer.name("contentSearchResult")
        ContentSearchResultItemAdapter.obj(true).toJson(writer, customScalarAdapters, value.contentSearchResult)
    }
}
