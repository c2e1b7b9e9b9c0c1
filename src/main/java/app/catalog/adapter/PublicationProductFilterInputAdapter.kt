/*
 * Serializes a PublicationProductFilter, a filter tree over products. AND and OR nest lists of
 * further product filters through this same adapter. The remaining fields are leaf conditions:
 * ListFilterInputAdapter for description, id, name and productId; BooleanFilterInputAdapter for
 * hidden and purchased; MapFilterInputAdapter for properties; and
 * PublicationProductTypeFilterInputAdapter for type. toJson emits only the members, in the fixed
 * order of its if-blocks. The braces come from the obj() wrapper, which also gives each nested
 * AND/OR child its own object.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.query.PublicationProductFilter

/**
 * Serializes a product filter input object; fields are written only when present, so an absent
 * field is left out of the JSON instead of being sent as null.
 */
object PublicationProductFilterInputAdapter : Adapter<PublicationProductFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductFilter {
        // Input objects are only ever written into requests, so reading one from a response is
        // treated as a programming error.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Example: or = Present(listOf(a, b)) and hidden = Present(h), with everything else Absent,
     * writes OR: [{a}, {b}] followed by hidden: {h}. An all-Absent filter writes no members and
     * becomes {} once obj() wraps it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductFilter) {
        if (value.and is Optional.Present) {
            writer.name("AND")
            // AND and OR recurse through this same adapter, so nested filters can go to any depth;
            // each element is an object, and a present null list is written as null.
            this.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is Optional.Present) {
            writer.name("OR")
            // this.obj() wraps this same object, so each OR child gets the full set of fields and
            // can itself nest AND and OR.
            this.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
        if (value.description is Optional.Present) {
            writer.name("description")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.description)
        }
        if (value.hidden is Optional.Present) {
            writer.name("hidden")
            // hidden and purchased share BooleanFilterInputAdapter, so both are written as nested
            // filter objects rather than bare booleans.
            BooleanFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.hidden)
        }
        if (value.id is Optional.Present) {
            writer.name("id")
            // description, id, name and productId all share ListFilterInputAdapter, so each is
            // written with the same nested object shape.
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.id)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.name)
        }
        // Present-but-null values still emit the name followed by null, which differs from
        // omitting the field entirely.
        if (value.productId is Optional.Present) {
            writer.name("productId")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.productId)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            // properties is a single MapFilter object, and its required key is always written
            // inside it.
            MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.properties)
        }
        if (value.purchased is Optional.Present) {
            writer.name("purchased")
            BooleanFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.purchased)
        }
        // The type filter delegates to the negated-value adapter, which carries its own optional
        // negation flag.
        if (value.type is Optional.Present) {
            writer.name("type")
            PublicationProductTypeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.type)
        }
    }
}
