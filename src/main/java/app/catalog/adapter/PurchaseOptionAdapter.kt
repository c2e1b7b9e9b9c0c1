/*
 * Converts PurchaseOption to and from a single JSON string for Apollo: fromJson resolves the
 * string with safeValueOf, and toJson writes rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PurchaseOption

object PurchaseOptionAdapter : Adapter<PurchaseOption> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOption {
        // The !! turns a null string result into a NullPointerException before safeValueOf runs.
        val rawValue = reader.nextString()!!
        return PurchaseOption.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PurchaseOption) {
        writer.value(value.rawValue)
    }
}
