/*
 * Maps PurchaseType to and from a bare JSON string for Apollo, writing rawValue out and resolving
 * incoming strings through safeValueOf.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PurchaseType

object PurchaseTypeAdapter : Adapter<PurchaseType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseType {
        // A null string result throws NullPointerException at the !!, so it is never handed to
        // safeValueOf.
        val rawValue = reader.nextString()!!
        return PurchaseType.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PurchaseType) {
        writer.value(value.rawValue)
    }
}
