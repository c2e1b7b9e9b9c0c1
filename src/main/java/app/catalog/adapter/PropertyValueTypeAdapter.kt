/*
 * Converts PropertyValueType values to and from a JSON string: rawValue is written on output, and
 * the read string is handed to PropertyValueType.safeValueOf on input.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PropertyValueType

public object PropertyValueTypeAdapter : Adapter<PropertyValueType> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PropertyValueType {
        // The !! turns a null result from nextString() into a NullPointerException, so only a
        // non-null string token is accepted here.
        val it: String = reader.nextString()!!
        return PropertyValueType.safeValueOf(it)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PropertyValueType) {
        writer.value(value.rawValue)
    }
}
