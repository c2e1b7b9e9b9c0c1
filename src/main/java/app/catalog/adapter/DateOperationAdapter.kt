/*
 * Converts the DateOperation enum to and from its raw JSON string form.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.DateOperation

object DateOperationAdapter : Adapter<DateOperation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DateOperation {
      // A JSON null fails here at the !! assertion before any conversion is attempted.
      val rawValue = reader.nextString()!!
      return DateOperation.safeValueOf(rawValue)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DateOperation
    ) {
      // Writes the enum's rawValue as a plain JSON string.
      writer.value(value.rawValue)
    }
  }
