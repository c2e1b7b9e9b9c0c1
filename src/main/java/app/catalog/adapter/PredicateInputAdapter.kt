/*
 * Serializes a predicate into GraphQL variable JSON, writing negated and value only when their
 * Optionals are Present, so a predicate with both fields Absent becomes an empty object. Reading
 * is unsupported because the type is input-only.
 */
package app.catalog.adapter

import app.catalog.query.PredicateInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object PredicateInputAdapter : Adapter<PredicateInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PredicateInput {
      // Input-only type, so any read attempt fails.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: PredicateInput) {
      if (value.negated is Optional.Present) {
        writer.name("negated")
        BooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
      }
      // value may be Present(null), which writes "value": null; when it is non-null, it is written
      // as the RedirectType raw string.
      if (value.value is Optional.Present) {
        writer.name("value")
        RedirectTypeAdapter.nullable().present().toJson(writer,
            customScalarAdapters, value.value)
      }
    }
  }
