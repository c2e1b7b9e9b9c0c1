/*
 * Serializes a PublicationTypeFilter input into request JSON for Apollo. It only writes, and its
 * value field is encoded through PublicationTypeAdapter.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import app.catalog.query.PublicationTypeFilter

object PublicationTypeFilterAdapter : Adapter<PublicationTypeFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationTypeFilter {
        // This adapter only serializes, so any attempt to decode fails immediately.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes names and values only, with no beginObject or endObject, so the enclosing object must
     * already be open.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationTypeFilter) {
        if (value.negated is Optional.Present) {
            writer.name("negated")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        // Absent drops the key, while Present(null) writes "value": null; negated=Absent with
        // value present yields only the value field.
        if (value.value is Optional.Present) {
            writer.name("value")
            PublicationTypeAdapter.nullable().present().toJson(writer, customScalarAdapters,
                    value.value)
        }
    }
}
