/*
 * Emits a PropertyFilter as a GraphQL input object, with key written through
 * ListFilterInputAdapter and further PropertyFilters nested under AND and OR; fromJson always
 * throws. Only Present fields are written, so a filter whose fields are all Absent yields no
 * fields.
 */
package app.catalog.adapter

import app.catalog.query.PropertyFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

public object PropertyFilterInputAdapter : Adapter<PropertyFilter> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PropertyFilter {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PropertyFilter) {
        if (value.and is Optional.Present) {
            writer.name("AND")
            // The recursion ends at nested filters whose AND and OR are Absent or null, since
            // nothing more is written for them.
            PropertyFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }

        if (value.or is Optional.Present) {
            writer.name("OR")
            PropertyFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }

        if (value.key is Optional.Present) {
            writer.name("key")
            // key is written as a single list filter object through ListFilterInputAdapter, not as
            // a string.
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.key)
        }
    }
}
