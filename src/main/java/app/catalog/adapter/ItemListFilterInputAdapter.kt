/*
 * Serializes an ItemListFilter, a boolean tree of filters. AND and OR hold lists of child filters
 * that are written back through this same adapter, while name and properties are leaf conditions
 * handed to ListFilterInputAdapter and MapFilterInputAdapter. A key appears only for a Present
 * field, in the fixed order AND, OR, name, properties.
 */
package app.catalog.adapter

import app.catalog.query.ItemListFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object ItemListFilterInputAdapter : Adapter<ItemListFilter> {
    /**
     * Input-only: deserialization is not supported.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemListFilter = throw IllegalStateException("Input type used in output position")

    /**
     * Writes member pairs only; the enclosing braces come from the obj() wrapper, which also
     * places each recursive AND/OR child in its own object. Example: and = Present(listOf(f1, f2))
     * with every other field Absent writes AND: [{f1 members}, {f2 members}].
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemListFilter) {
        // When the field is Absent, the key is skipped. Present(null) reaches the nullable()
        // wrapper and writes AND: null.
        if (value.and is Optional.Present) {
            // Wire keys are upper-case "AND"/"OR" while the Kotlin properties are lower-case.
            writer.name("AND")
            // Recursive: each AND entry is another ItemListFilter written by this same adapter, so
            // nesting depth follows the caller's data.
            app.catalog.adapter.ItemListFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is Optional.Present) {
            writer.name("OR")
            // Same recursion as AND; an empty list writes [] rather than omitting the key.
            app.catalog.adapter.ItemListFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            // name is a single ListFilter object, not a list, and is written through the same
            // present/nullable wrapping as the other fields.
            app.catalog.adapter.ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            // properties is a single MapFilter object, not a list.
            app.catalog.adapter.MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.properties)
        }
    }
}
