/*
 * Maps the TocStyle enum to and from its GraphQL string form, reading through safeValueOf and
 * writing its rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.TocStyle
import com.apollographql.apollo3.api.json.JsonWriter

object TocStyleAdapter : Adapter<TocStyle> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TocStyle {
        // A JSON null fails here with a NullPointerException from the non-null assertion.
        val rawValue = reader.nextString()!!
        return TocStyle.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TocStyle) {
        writer.value(value.rawValue)
    }
}
