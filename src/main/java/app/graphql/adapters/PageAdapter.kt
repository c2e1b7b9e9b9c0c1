/*
 * Maps a PageHit search hit to and from JSON field by field. Only excerpt is required. The other
 * five fields use nullable adapters and stay null when they are absent or null. fromJson accepts
 * the names in any order and stops when selectName finds no further listed name. toJson always
 * writes all six names, nulls included.
 */
package app.graphql.adapters

import app.graphql.adapters.IssueSearchResultFields.PageHit
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageAdapter : Adapter<PageHit> {
    /**
     * A name's position here is the index that the when in fromJson switches on. Reordering this
     * list without reordering the branches would assign values to the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("excerpt", "pageIndex", "pageLabel", "pageNumber", "pageTitle", "elementAlias")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageHit {
        // Every local starts as null, so a field missing from the JSON stays null instead of
        // failing at once.
        var excerpt: String? = null
        var pageIndex: Int? = null
        var pageLabel: String? = null
        var pageNumber: Int? = null
        var pageTitle: String? = null
        var elementAlias: String? = null

        while (true) {
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                // excerpt is read with the non-null StringAdapter, so a JSON null here fails
                // rather than being kept.
                0 -> excerpt = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> pageIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> pageLabel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> pageNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> pageTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> elementAlias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only excerpt is forced with !!. A hit without it throws, while any other missing field
        // passes through as null.
        return PageHit(
            excerpt = excerpt!!,
            pageIndex = pageIndex,
            pageLabel = pageLabel,
            pageNumber = pageNumber,
            pageTitle = pageTitle,
            elementAlias = elementAlias,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageHit
    ) {
        // Nulls are written out explicitly. For example, a hit with only excerpt "x" produces
        // excerpt "x" followed by five null values.
        writer.name("excerpt")
        StringAdapter.toJson(writer, customScalarAdapters, value.excerpt)
        writer.name("pageIndex")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.pageIndex)
        writer.name("pageLabel")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageLabel)
        writer.name("pageNumber")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.pageNumber)
        writer.name("pageTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageTitle)
        writer.name("elementAlias")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.elementAlias)
    }
}
