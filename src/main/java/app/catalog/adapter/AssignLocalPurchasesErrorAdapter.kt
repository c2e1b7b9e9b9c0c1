/*
 * Maps the AssignLocalPurchasesError enum to and from a JSON string: reads go through safeValueOf,
 * and writes emit the enum's rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError

object AssignLocalPurchasesErrorAdapter : Adapter<AssignLocalPurchasesError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesError {
        // The !! makes a null string token throw instead of reaching safeValueOf.
        return AssignLocalPurchasesError.safeValueOf(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignLocalPurchasesError) {
        writer.value(value.rawValue)
    }
}
