/*
 * Serializes ListOperation as a plain JSON string in both directions. UserFilterInputAdapter
 * writes its operation field through this object, wrapped as nullable and present.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.ListOperation

object ListOperationAdapter : Adapter<ListOperation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ListOperation {
        // A JSON null makes !! throw here.
        return ListOperation.safeValueOf(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListOperation) {
        writer.value(value.rawValue)
    }
}
