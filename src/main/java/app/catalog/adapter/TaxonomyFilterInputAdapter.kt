/*
 * Serializes a TaxonomyFilter, a filter tree over taxonomy nodes. AND and OR hold lists of child
 * TaxonomyFilters written by this same adapter. contents nests a ContentListFilter, properties
 * nests a MapFilter, and id, internalId, name, parentId and type are leaf conditions. Each member
 * is written only when Present, in the order of the if-blocks below. The braces around the members
 * come from the obj() wrapper that both TaxonomyListContentFilterInputAdapter and the AND/OR
 * recursion use.
 */
package app.catalog.adapter

import app.catalog.query.TaxonomyFilter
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
 * Serializes TaxonomyFilter. Every field is optional, so an all-Absent filter serializes as an
 * object with no fields.
 */
public object TaxonomyFilterInputAdapter : Adapter<TaxonomyFilter> {
    /**
     * Throws on every call, so TaxonomyFilter can appear only in request variables.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyFilter {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Example: and = Present(listOf(child)), where child has only id Present, writes AND: [{id:
     * {...}}]. Each nesting level adds one obj() call and one JSON object, so depth follows the
     * caller's data.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TaxonomyFilter) {
        // AND and OR take lists of nested TaxonomyFilter objects and are serialized through this
        // same adapter.
        if (value.and is Optional.Present) {
            writer.name("AND")
            TaxonomyFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }

        if (value.or is Optional.Present) {
            writer.name("OR")
            // OR is written after AND, so a filter with both emits the AND list first.
            TaxonomyFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }

        if (value.contents is Optional.Present) {
            writer.name("contents")
            // contents uses a separate content-filter adapter rather than a string filter.
            ContentListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.contents)
        }

        // id, internalId, name, parentId and type all use ListFilterInputAdapter.
        if (value.id is Optional.Present) {
            writer.name("id")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }

        // Like every other field here, internalId is skipped when Absent and written as JSON null
        // when Present(null).
        if (value.internalId is Optional.Present) {
            writer.name("internalId")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.internalId)
        }

        if (value.name is Optional.Present) {
            writer.name("name")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.parentId is Optional.Present) {
            writer.name("parentId")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.parentId)
        }

        if (value.properties is Optional.Present) {
            writer.name("properties")
            // properties uses MapFilterInputAdapter, unlike the string fields around it.
            MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.properties)
        }

        if (value.type is Optional.Present) {
            writer.name("type")
            // type goes through ListFilterInputAdapter like id, so it is written as a nested
            // object, not as an enum value.
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.type)
        }
    }
}
