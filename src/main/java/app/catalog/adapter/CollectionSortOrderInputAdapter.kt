/*
 * Writes a CollectionSortOrder's two optional sort keys, index and property, as nested objects
 * inside the caller's JSON object, and skips each one that is Absent. The type is input-only, so
 * fromJson throws.
 */
package app.catalog.adapter

import app.catalog.query.CollectionSortOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * index and property are handled exactly as in ContentSortOrderInputAdapter, which also writes
 * name and publicationDate.
 */
object CollectionSortOrderInputAdapter : Adapter<CollectionSortOrder> {
    /**
     * Input-only: reading from a response is rejected.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionSortOrder = throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionSortOrder) {
        // Each field is emitted only when Present, so an empty CollectionSortOrder serializes as
        // an object with no keys.
        if (value.index is Optional.Present) {
            writer.name("index")
            // index and property use different nested input adapters, each written as a JSON
            // object through obj().
            app.catalog.adapter.DirectionComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.index)
        }
        if (value.property is Optional.Present) {
            writer.name("property")
            // property uses PropertyComparatorInputAdapter, the same adapter that
            // CollectionComparator uses for its property key.
            app.catalog.adapter.PropertyComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.property)
        }
    }
}
