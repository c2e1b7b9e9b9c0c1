/*
 * Serializes a BooleanFilter by writing its required boolean under "value"; reading always throws
 * because the type is input-only. It writes only the field, not the enclosing braces, so it must
 * run inside an object the caller has opened, as obj() does.
 */
package app.catalog.adapter

import app.catalog.query.BooleanFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes a BooleanFilter input object as a single "value" field.
 */
public object BooleanFilterInputAdapter : Adapter<BooleanFilter> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BooleanFilter {
        // Input objects are only ever serialized into request variables, so reading one back from
        // a response is an error.
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: BooleanFilter) {
        // The field is written unconditionally because it is not wrapped in Optional, so a value
        // must always be supplied.
        writer.name("value")
        // For value = true, the body written is "value": true.
        BooleanAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
