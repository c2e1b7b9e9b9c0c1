/*
 * Translates the StringOperation enum to and from a JSON string. safeValueOf handles reads, and
 * rawValue supplies the written text.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.StringOperation

object StringOperationAdapter : Adapter<StringOperation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringOperation {
        // !! turns a null token into an exception before safeValueOf runs.
        return StringOperation.safeValueOf(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringOperation) {
        writer.value(value.rawValue)
    }
}
