/*
 * Writes a PublicationFilter as a GraphQL input object, recursively. The AND and OR fields hold
 * lists of further filters that go back through this same adapter, while the other fields go to
 * list, map, content or type filter adapters. Only fields whose Optional is present are emitted,
 * so a filter with every field absent produces no keys. Like other input adapters, it cannot read.
 */
package app.catalog.adapter

import app.catalog.query.PublicationFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationFilterInputAdapter : Adapter<PublicationFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationFilter) {
        if (value.and is Optional.Present) {
            // The wire name is upper-case even though the Kotlin property is named and.
            writer.name("AND")
            // Each list element is written as a nested filter object by this adapter, so nesting
            // depth follows the caller's data. An empty list writes [] and Present(null) writes
            // null.
            PublicationFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is Optional.Present) {
            writer.name("OR")
            PublicationFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
        if (value.contents is Optional.Present) {
            writer.name("contents")
            ContentListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.contents)
        }
        if (value.id is Optional.Present) {
            writer.name("id")
            // id, language and name share ListFilterInputAdapter, so they take the same filter
            // shape.
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }
        if (value.language is Optional.Present) {
            writer.name("language")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.language)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.properties)
        }
        if (value.type is Optional.Present) {
            writer.name("type")
            PublicationTypeFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.type)
        }
    }
}
