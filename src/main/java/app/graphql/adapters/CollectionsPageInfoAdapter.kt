/*
 * Parses the paging part of a collections page: it records __typename, rewinds, and lets
 * PageInfoFieldsAdapter read the same object. The rewindable reader comes from the obj(true)
 * wrapper in CollectionsConnectionFieldsAdapter. toJson writes __typename and then the fragment
 * fields flat into that one object.
 */
package app.graphql.adapters

import app.graphql.adapters.CollectionsConnectionFields.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for product summary page info.
 */
object CollectionsPageInfoAdapter : Adapter<PageInfo> {
    /**
     * Only __typename is matched here; every other field is left for the fragment adapter, which
     * reads the same object again after the rewind.
     */
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
        var __typename: String? = null

        while (true) {
            // fieldIndex is 0 only for __typename; any other value ends the loop.
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinding is needed because the loop above has already consumed __typename; without it
        // the fragment adapter would start mid-object.
        reader.rewind()
        val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
        // A response without __typename fails here with a NullPointerException from the !!
        // assertion.
        return PageInfo(
            __typename = __typename!!,
            pageInfoFields = pageInfoFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfo
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No nested key is written for pageInfoFields, matching fromJson, which reads those fields
        // from the same level.
        PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
