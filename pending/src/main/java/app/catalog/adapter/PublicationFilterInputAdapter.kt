package app.catalog.adapter

import app.catalog.query.PublicationFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import json.OutputWriter

/**
 * Serializes a PublicationFilter, including nested AND/OR groups of further PublicationFilters.
 */
object PublicationFilterInputAdapter : Adapter<PublicationFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationFilter {
        // Input-only type. It should never appear in response parsing, so this always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: OutputWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationFilter) {
        // The Kotlin property and differs from the wire key "AND". The key must stay uppercase to
        // match the schema field name.
        if (value.and is Optional.Present) {
            writer.name("AND")
            // Recurses into this same adapter for each list element. The nesting depth is limited
            // only by how deeply the caller nests the filter value.
            Adapters.e(Adapters.b(Adapters.a(Adapters.d(PublicationFilterInputAdapter, false)))).toJson(writer, customScalarAdapters, value.and)
        }
        // Same as AND: "OR" is the wire name, and each element is a full PublicationFilter written
        // recursively.
        if (value.or is Optional.Present) {
            writer.name("OR")
            Adapters.e(Adapters.b(Adapters.a(Adapters.d(PublicationFilterInputAdapter, false)))).toJson(writer, customScalarAdapters, value.or)
        }
        if (value.contents is Optional.Present) {
            writer.name("contents")
            Adapters.e(Adapters.b(Adapters.d(ContentFilterAdapter, false))).toJson(writer, customScalarAdapters, value.contents)
        }
        if (value.id is Optional.Present) {
            writer.name("id")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.id)
        }
        // id, language and name all reuse ListFilterInputAdapter, so changing that adapter changes
        // all three keys at once.
        if (value.language is Optional.Present) {
            writer.name("language")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.language)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.name)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            Adapters.e(Adapters.b(Adapters.d(KeyFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.properties)
        }
        if (value.type is Optional.Present) {
            writer.name("type")
            Adapters.e(Adapters.b(Adapters.d(PublicationTypeFilterAdapter, false))).toJson(writer, customScalarAdapters, value.type)
        }
    }
}
