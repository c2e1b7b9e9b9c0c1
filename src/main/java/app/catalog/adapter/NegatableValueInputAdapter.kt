/*
 * Serializes a NegatableValueInput object into request JSON, and refuses to read one back. Its
 * negated flag and its Access value are each written only when Present, so either field may be
 * missing from the output.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object NegatableValueInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.NegatableValueInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.NegatableValueInput {
    // Reading always throws, because this type only appears in requests.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Emits name/value pairs only, so the caller owns the surrounding beginObject and endObject.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.NegatableValueInput,
  ) {
    if (`value`.negated is Optional.Present) {
      writer.name("negated")
      com.apollographql.apollo3.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, `value`.negated)
    }
    if (`value`.`value` is Optional.Present) {
      writer.name("value")
      // The value goes through AccessAdapter, so it is written as its raw string. For example,
      // Present(null) writes "value": null, and Absent writes no key at all.
      app.catalog.adapter.AccessAdapter.nullable().present().toJson(writer, customScalarAdapters, `value`.`value`)
    }
  }
}
