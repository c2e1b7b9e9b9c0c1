/*
 * Serializes a SortDirectionInput object as a single direction field for a request, and refuses to
 * read one back.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SortDirectionInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.SortDirectionInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.catalog.query.SortDirectionInput {
    // Reading always throws, because this type is only sent.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.SortDirectionInput,
  ) {
    // There is no Optional check here, so the key is always written. The caller must have opened
    // the enclosing object.
    writer.name("direction")
    // DirectionAdapter is used without a nullable() wrapper, so direction must be non-null here.
    app.catalog.adapter.DirectionAdapter.toJson(writer, customScalarAdapters, `value`.direction)
  }
}
