/*
 * Serializes a CollectionFilter into the body of a JSON object for Apollo request variables. The
 * logical AND and OR lists recurse into this same adapter, once per element. id and name are each
 * a nested ListFilter object, and properties is a nested MapFilter object. Every field is skipped
 * when Absent, and there is no read path.
 */
package app.catalog.adapter

import app.catalog.query.CollectionFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Serializes CollectionFilter: recursive AND and OR lists plus optional id, name and properties.
 */
public object CollectionFilterInputAdapter : Adapter<CollectionFilter> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionFilter {
        // Only serialization is supported; parsing an input type from a response always throws.
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CollectionFilter) {
        // The AND and OR keys are uppercase and reuse this adapter for each list element, so
        // filters can nest to any depth.
        if (value.and is Optional.Present) {
            writer.name("AND")
            // With and = Present(listOf(f1, f2)), the output is "AND": [{...f1...}, {...f2...}],
            // and each element is written by a nested call to this toJson. Present(null) gives
            // "AND": null.
            CollectionFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }

        if (value.or is Optional.Present) {
            writer.name("OR")
            // OR is written after AND, so when both are present, AND comes first in the object.
            CollectionFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }

        // Each optional field is emitted only when Present, so unset criteria leave no key in the
        // request.
        if (value.id is Optional.Present) {
            writer.name("id")
            // id and name share ListFilterInputAdapter, so both keys carry the same filter shape.
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }

        if (value.name is Optional.Present) {
            writer.name("name")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.properties is Optional.Present) {
            writer.name("properties")
            // properties is serialized through MapFilterInputAdapter as a nested object.
            MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.properties)
        }
    }
}
