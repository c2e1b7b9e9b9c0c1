/*
 * Reads and writes PublicationType as a single JSON string for Apollo: fromJson looks the string
 * up with safeValueOf, and toJson writes rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PublicationType

object PublicationTypeAdapter : Adapter<PublicationType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationType {
        // The !! rejects a null string result by throwing NullPointerException.
        val rawValue = reader.nextString()!!
        return PublicationType.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationType) {
        writer.value(value.rawValue)
    }
}
