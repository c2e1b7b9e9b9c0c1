/*
 * Serializes a TaxonomyListFilter. content nests an operation plus a TaxonomyFilter through
 * TaxonomyListContentFilterInputAdapter, negated is a flag, and size nests an IntFilter. It has
 * the same three-member layout as StringListFilterInputAdapter and differs only in the adapter
 * used for content.
 */
package app.catalog.adapter

import app.catalog.query.TaxonomyListFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes a TaxonomyListFilter as a JSON object. Each field is written only when set, so an empty
 * filter becomes an empty object.
 */
object TaxonomyListFilterInputAdapter : Adapter<TaxonomyListFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyListFilter {
        // Input-only type: nothing ever deserializes it, so any call here is a wiring error.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes members in the order content, negated, size, and the braces come from the obj()
     * wrapper. Example: size = Present(s) with the rest Absent writes only size: {s members}.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyListFilter) {
        if (value.content is Optional.Present) {
            writer.name("content")
            // Present(null) writes content: null, while Absent leaves the key out.
            TaxonomyListContentFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.content)
        }
        if (value.negated is Optional.Present) {
            writer.name("negated")
            // negated is written directly by a library adapter and does not go through a project
            // adapter like the other two fields.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        if (value.size is Optional.Present) {
            writer.name("size")
            IntFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.size)
        }
    }
}
