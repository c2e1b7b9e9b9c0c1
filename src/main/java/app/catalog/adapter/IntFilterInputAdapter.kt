/*
 * Writes an IntFilter into a request JSON object: optional negated and operation keys, then the
 * required integer value. The type is input-only, so fromJson throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

/**
 * Write-only integer filter; reading throws.
 */
object IntFilterInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.IntFilter> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.IntFilter {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.IntFilter,
  ) {
    // negated and operation are emitted only when Present; Absent leaves the key out of the
    // object.
    if (`value`.negated is Optional.Present) {
      writer.name("negated")
      // Present(true) writes "negated": true and Present(null) writes "negated": null. Absent
      // writes nothing.
      com.apollographql.apollo3.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, `value`.negated)
    }
    if (`value`.operation is Optional.Present) {
      writer.name("operation")
      // The operation is a nullable enum, so Present(null) sends an explicit null.
      app.catalog.adapter.IntOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, `value`.operation)
    }
    // value is required and always written as an Int.
    writer.name("value")
    // For value = 5 with the other fields Absent, the body is just "value": 5. ContentListFilter's
    // size key nests such an object.
    com.apollographql.apollo3.api.IntAdapter.toJson(writer, customScalarAdapters, `value`.value)
  }
}
