/*
 * Serializes a ListFilterInput object into request JSON, and refuses to read one back. Each of its
 * four fields is optional and is written only when it is Present, so one object can carry any
 * subset of them. The operation and values fields are passed to composed adapters.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object ListFilterInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.ListFilterInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.ListFilterInput {
    // Reading always throws, because this type is only sent, never received.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes name/value pairs into an object that the caller has already opened and must close
   * afterwards.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.ListFilterInput,
  ) {
    // Absent omits the key. Present(null) writes "negated": null.
    if (`value`.negated is Optional.Present) {
      writer.name("negated")
      com.apollographql.apollo3.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, `value`.negated)
    }
    if (`value`.operation is Optional.Present) {
      writer.name("operation")
      // present() unwraps the Optional, and nullable() writes JSON null for a null value.
      // Otherwise the value goes to StringOperationAdapter.
      app.catalog.adapter.StringOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, `value`.operation)
    }
    if (`value`.`value` is Optional.Present) {
      writer.name("value")
      com.apollographql.apollo3.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, `value`.`value`)
    }
    if (`value`.values is Optional.Present) {
      writer.name("values")
      // The layers apply outside in. For example, Absent writes no key, Present(null) writes
      // "values": null, and Present(listOf("a","b")) writes "values": ["a","b"], with each element
      // written by StringAdapter.
      com.apollographql.apollo3.api.StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, `value`.values)
    }
  }
}
