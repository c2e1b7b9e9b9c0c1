/*
 * Writes a CollectionComparator's fields into a JSON object opened by the caller. name goes
 * through SortDirectionInputAdapter and property through PropertyComparatorInputAdapter. Each is
 * written as a nested object, and only when Present. Reading throws.
 */
package app.catalog.adapter

import app.catalog.query.CollectionComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Serializes CollectionComparator; both fields are optional and skipped when Absent.
 */
public object CollectionComparatorInputAdapter : Adapter<CollectionComparator> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionComparator {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CollectionComparator) {
        // The Present check keeps Absent fields out of the JSON, whereas Present(null) still emits
        // the key with null.
        if (value.name is Optional.Present) {
            writer.name("name")
            // name = Present(x) gives "name": {...x's fields...}. Because of nullable(), name =
            // Present(null) gives "name": null instead of failing.
            SortDirectionInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.property is Optional.Present) {
            writer.name("property")
            // property is written as a nested PropertyComparator object.
            PropertyComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.property)
        }
    }
}
