/*
 * Writes a ContentListContentFilter as an optional operation enum followed by a required value,
 * which ContentFilterInputAdapter writes as a nested object. fromJson always throws, since the
 * type only travels in requests.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.query.ContentListContentFilter

/**
 * Serializes a content filter whose operation is optional but whose value is required.
 */
object ContentListContentFilterInputAdapter : Adapter<ContentListContentFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentListContentFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentListContentFilter) {
        // An absent operation is omitted entirely; a present null is written as an explicit null.
        if (value.operation is Optional.Present) {
            writer.name("operation")
            // nullable() lets Present(null) through as JSON null. A non-null operation goes to
            // ListOperationAdapter.
            ListOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
        }
        // The value is written unconditionally and has no nullable wrapper, so it must always be
        // set.
        writer.name("value")
        // obj() opens and closes the braces around ContentFilterInputAdapter's fields, which gives
        // "value": {...}.
        ContentFilterInputAdapter.obj().toJson(writer, customScalarAdapters, value.value)
    }
}
