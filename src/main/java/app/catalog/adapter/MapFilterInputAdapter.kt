/*
 * Serializes a MapFilter into a required key string plus optional key and value operations, a
 * negation flag, a single value and a list of values. key is always written first. Every other
 * member is written only when its Optional is Present, in the order of the if-blocks. The
 * enclosing braces come from the obj() wrapper that the filter adapters use to reach this one.
 */
package app.catalog.adapter

import app.catalog.query.MapFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object MapFilterInputAdapter : Adapter<MapFilter> {
    /**
     * Input-only type: deserializing it indicates a schema misuse, so it throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapFilter) {
        // "key" is the one required field, so it is written unconditionally and has no Optional
        // check.
        writer.name("key")
        // key is written by the plain StringAdapter with no nullable() wrapper, so this call has
        // no null branch.
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        if (value.keyOperation is Optional.Present) {
            writer.name("keyOperation")
            // Same nullable enum adapter as "operation"; an explicit null is written only when the
            // Optional is Present with a null value.
            app.catalog.adapter.StringOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.keyOperation)
        }
        if (value.negated is Optional.Present) {
            writer.name("negated")
            // NullableBooleanAdapter also covers Present(null), so negated can be sent as true,
            // false or null.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        if (value.operation is Optional.Present) {
            writer.name("operation")
            // Written after negated, so a filter with keyOperation, negated and operation all
            // Present emits them in that order, between key and value.
            app.catalog.adapter.StringOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
        }
        // "value" and "values" are independent Optionals, so both may be written in one object if
        // the caller sets both.
        if (value.value is Optional.Present) {
            writer.name("value")
            // value is a single nullable string, so Present(null) writes value: null.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.value)
        }
        // Example: values = Present(listOf("a", "b")) writes values: ["a","b"], Present(null)
        // writes values: null, and Absent writes nothing.
        if (value.values is Optional.Present) {
            writer.name("values")
            // The list may be null, but its elements are written with the non-null StringAdapter.
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.values)
        }
    }
}
