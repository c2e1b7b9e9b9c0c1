/*
 * Serializes a TaxonomyComparator whose three optional members each choose a sort key. id and name
 * take a nested sort-direction object, and property takes a full PropertyComparator. Members are
 * written in the order id, name, property, each only when Present.
 */
package app.catalog.adapter

import app.catalog.query.TaxonomyComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Serializes TaxonomyComparator; each field is optional and is omitted entirely when Absent.
 */
public object TaxonomyComparatorInputAdapter : Adapter<TaxonomyComparator> {
    /**
     * Always throws, because a comparator is request-only input.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyComparator {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Nothing here limits how many keys are set. Example: id = Present(d), name = Absent and
     * property = Present(p) writes id: {d} and then property: {direction, key, valueType}.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TaxonomyComparator) {
        // An Absent field writes no key at all, while a Present null writes an explicit JSON null.
        if (value.id is Optional.Present) {
            writer.name("id")
            // id and name share SortDirectionInputAdapter as their nested object adapter.
            SortDirectionInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }

        if (value.name is Optional.Present) {
            writer.name("name")
            // name is written after id, so when both are Present the id ordering comes first in
            // the object.
            SortDirectionInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.property is Optional.Present) {
            writer.name("property")
            // property nests a PropertyComparator object through PropertyComparatorInputAdapter.
            PropertyComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.property)
        }
    }
}
