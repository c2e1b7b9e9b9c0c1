/*
 * Writes a ContentTypeFilter input as JSON fields for an Apollo request. Reading one is
 * unsupported, and the value field is encoded through ContentTypeAdapter.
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
import app.catalog.query.ContentTypeFilter

object ContentTypeFilterAdapter : Adapter<ContentTypeFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentTypeFilter {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Emits only name/value pairs with no beginObject or endObject, so the caller must already
     * have opened the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentTypeFilter) {
        // Absent fields are left out, while Present(null) writes an explicit null;
        // negated=Present(true) with value=Absent yields only "negated": true.
        if (value.negated is Optional.Present) {
            writer.name("negated")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        if (value.value is Optional.Present) {
            writer.name("value")
            ContentTypeAdapter.nullable().present().toJson(writer, customScalarAdapters,
                    value.value)
        }
    }
}
