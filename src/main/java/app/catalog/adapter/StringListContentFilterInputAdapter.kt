/*
 * Serializes a StringListContentFilter as an optional list operation and a required nested value
 * filter. StringListFilterInputAdapter reaches it under its content key.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Write-only adapter; decoding always throws.
 */
object StringListContentFilterInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.StringListContentFilter> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.StringListContentFilter {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes members only, operation first and then value. The braces come from the obj() wrapper
   * that the caller uses.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.StringListContentFilter,
  ) {
    // operation is omitted when Absent and sent as null for Present(null).
    if (`value`.operation is Optional.Present) {
      writer.name("operation")
      // ListOperationAdapter writes the enum, and nullable() lets the Present(null) case through
      // as an explicit null.
      app.catalog.adapter.ListOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, `value`.operation)
    }
    // value is required and always written as an object through ListFilterInputAdapter.
    writer.name("value")
    // There is no nullable() or present() wrapper here, so value is written on every call and a
    // null has no path through it.
    app.catalog.adapter.ListFilterInputAdapter.obj().toJson(writer, customScalarAdapters, `value`.value)
  }
}
