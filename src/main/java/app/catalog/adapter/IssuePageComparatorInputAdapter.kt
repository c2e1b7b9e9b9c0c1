/*
 * Turns an IssuePageComparator into request JSON by writing its index and relevance comparators as
 * nested objects, each through its own adapter. Reading one back is refused.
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
 * Write-only ordering input with two optional nested comparators.
 */
object IssuePageComparatorInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.IssuePageComparator> {
  /**
   * Every call throws, so this adapter can only be used on the request side of an operation.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.IssuePageComparator {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes only the member pairs and no braces of its own. Callers reach it through obj(), which
   * opens and closes the object around these pairs.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.IssuePageComparator,
  ) {
    // Each comparator is written only when Present, so neither, one or both may be sent.
    if (`value`.index is Optional.Present) {
      writer.name("index")
      // index is written as an object through DirectionComparatorInputAdapter, with direction as its only field.
      app.catalog.adapter.DirectionComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, `value`.index)
    }
    if (`value`.relevance is Optional.Present) {
      writer.name("relevance")
      // relevance goes through SortInputAdapter, not the adapter used for index, and is also
      // wrapped in obj() so it nests as an object. Present(null) writes relevance: null.
      app.catalog.adapter.SortInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, `value`.relevance)
    }
  }
}
