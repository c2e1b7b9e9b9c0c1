/*
 * Maps ContentType to and from a bare JSON string for Apollo: toJson writes the value's rawValue,
 * and fromJson resolves the incoming string through safeValueOf.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.ContentType

object ContentTypeAdapter : Adapter<ContentType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentType {
        // The !! makes a null string result throw NullPointerException before safeValueOf is
        // reached.
        val rawValue = reader.nextString()!!
        return ContentType.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentType) {
        writer.value(value.rawValue)
    }
}
