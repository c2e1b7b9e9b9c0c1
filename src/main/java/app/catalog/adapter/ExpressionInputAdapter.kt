/*
 * Serializes an expression into GraphQL variable JSON. negated and operation are optional and
 * written only when Present, while value is always written. Reading is unsupported because the
 * type is input-only.
 */
package app.catalog.adapter

import app.catalog.query.ExpressionInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object ExpressionInputAdapter : Adapter<ExpressionInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExpressionInput {
      // This type is only sent, never parsed, so reading it always fails.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: ExpressionInput) {
      // negated is not wrapped in nullable(), so when it is present it must be a real boolean.
      if (value.negated is Optional.Present) {
        writer.name("negated")
        BooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
      }
      if (value.operation is Optional.Present) {
        writer.name("operation")
        // operation may be Present(null), which writes "operation": null, whereas Absent omits the
        // key.
        DateOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
      }
      // value has no presence check, so every serialized expression carries it, even an empty
      // string.
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
