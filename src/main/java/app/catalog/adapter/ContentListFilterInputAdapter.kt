/*
 * Writes a ContentListFilter into a JSON object. content is a nested ContentListContentFilter,
 * negated is a nullable boolean, and size is a nested IntFilter. Each is written only when
 * Present. The type is input-only, so reading throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.query.ContentListFilter

/**
 * Serializes a content list filter; content, negated and size are each independent and optional.
 */
object ContentListFilterInputAdapter : Adapter<ContentListFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentListFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentListFilter) {
        // Content is nested as an object handled by the operation-value adapter, which always
        // writes its value field.
        if (value.content is Optional.Present) {
            writer.name("content")
            ContentListContentFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.content)
        }
        if (value.negated is Optional.Present) {
            writer.name("negated")
            // Present(true) writes "negated": true and Present(null) writes "negated": null.
            // Absent writes nothing.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        // Absent fields are skipped, but a present null is still emitted, so callers control
        // whether the server sees null or nothing.
        if (value.size is Optional.Present) {
            writer.name("size")
            // size nests an IntFilter object, and IntFilterInputAdapter always writes its value
            // key. A present size therefore looks like "size": {"value": 3}.
            IntFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.size)
        }
    }
}
