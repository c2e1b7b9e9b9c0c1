/*
 * Converts PublicationProductType between its enum form and a bare JSON string for Apollo. Writing
 * always emits rawValue, and reading passes the string to safeValueOf.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PublicationProductType

object PublicationProductTypeAdapter : Adapter<PublicationProductType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductType {
        // A null string result fails here with a NullPointerException from !!, so it is never
        // handed to safeValueOf.
        val rawValue = reader.nextString()!!
        return PublicationProductType.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductType) {
        writer.value(value.rawValue)
    }
}
