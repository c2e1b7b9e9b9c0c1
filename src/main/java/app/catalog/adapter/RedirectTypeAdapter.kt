/*
 * Converts the RedirectType enum to and from its raw JSON string form.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.RedirectType

object RedirectTypeAdapter : Adapter<RedirectType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectType {
      // A JSON null fails at the !! assertion before the string is mapped to an enum value.
      val rawValue = reader.nextString()!!
      return RedirectType.safeValueOf(rawValue)
    }

    override
        fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RedirectType
    ) {
      // Output is the enum's rawValue written as a JSON string, which PredicateInputAdapter relies
      // on for its value field.
      writer.value(value.rawValue)
    }
  }
