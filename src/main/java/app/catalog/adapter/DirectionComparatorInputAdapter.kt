/*
 * Writes a DirectionComparator's one required direction field into a JSON object opened by its
 * caller, such as the obj() wrappers in the sort order adapters. Reading throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Input-only adapter; decoding throws because this type is only ever sent.
 */
object DirectionComparatorInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.DirectionComparator> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.DirectionComparator {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.DirectionComparator,
  ) {
    // direction is required and always written, as its enum raw value.
    writer.name("direction")
    // Both sort order adapters use this for their index key, so an index sort always sends
    // "index": {"direction": ...}.
    app.catalog.adapter.DirectionAdapter.toJson(writer, customScalarAdapters, `value`.direction)
  }
}
