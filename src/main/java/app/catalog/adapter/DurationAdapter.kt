/*
 * Converts the Duration enum to and from its raw JSON string form.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.Duration

object DurationAdapter : Adapter<Duration> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Duration {
      // A JSON null fails at the !! assertion before the string is mapped to an enum value.
      val rawValue = reader.nextString()!!
      return Duration.safeValueOf(rawValue)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Duration
    ) {
      // Output is the enum's rawValue written as a JSON string.
      writer.value(value.rawValue)
    }
  }
