/*
 * Converts LocalIssueDetailsConnectionFields.TocSettings to and from JSON. The object has two
 * required fields: a boolean pageLabelsEnabled and a TocStyle, which TocStyleAdapter handles.
 * fromJson accepts the fields in either order and fails if either is missing. toJson always writes
 * pageLabelsEnabled first, then style, into an object the caller has opened.
 */
package app.graphql.adapters

import app.catalog.adapter.TocStyleAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.TocStyle

object TocSettingsAdapter : Adapter<LocalIssueDetailsConnectionFields.TocSettings> {
    /**
     * The position of each name is the index that selectName returns in fromJson.
     */
    private val RESPONSE_NAMES = listOf("pageLabelsEnabled", "style")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LocalIssueDetailsConnectionFields.TocSettings {
        var pageLabelsEnabled: Boolean? = null
        var style: TocStyle? = null
        while (true) {
            // For input such as {"style": ..., "pageLabelsEnabled": true}, selectName returns 1
            // and then 0, and the next result ends the loop. A repeated name keeps its last value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageLabelsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> style = TocStyleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Either !! throws when its field was not read.
        return LocalIssueDetailsConnectionFields.TocSettings(
            pageLabelsEnabled = pageLabelsEnabled!!,
            style = style!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LocalIssueDetailsConnectionFields.TocSettings
    ) {
        // Only the names and values are written here, so opening and closing the object is left to
        // the caller.
        writer.name("pageLabelsEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.pageLabelsEnabled)
        writer.name("style")
        TocStyleAdapter.toJson(writer, customScalarAdapters, value.style)
    }
}
