/*
 * Serializes a PublicationProductTypeFilter into its negated and value members. The product filter
 * adapter reaches it under the type key through obj(), which supplies the braces.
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
import app.catalog.query.PublicationProductTypeFilter

/**
 * Serializes a product type filter made of an optional negation flag and an optional enum value.
 */
object PublicationProductTypeFilterInputAdapter : Adapter<PublicationProductTypeFilter> {
    /**
     * Always throws: this type only goes into requests, so an attempt to read it from a response
     * fails at once.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductTypeFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductTypeFilter) {
        // Each field is written only when present, so an empty filter produces an empty JSON
        // object.
        if (value.negated is Optional.Present) {
            writer.name("negated")
            // negated can be written as true, false or, for Present(null), an explicit null.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        if (value.value is Optional.Present) {
            // value is written after negated. Example: negated = Present(true) with value Absent
            // writes only negated: true.
            writer.name("value")
            // The enum is written as its raw string through the product type adapter.
            PublicationProductTypeAdapter.nullable().present().toJson(writer, customScalarAdapters, value.value)
        }
    }
}
