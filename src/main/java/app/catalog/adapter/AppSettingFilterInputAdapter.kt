/*
 * Serializes an AppSettingFilter into request JSON for Apollo. Each Optional field is written only
 * when Present. The AND and OR lists recurse through this same adapter, and key goes through
 * ListFilterInputAdapter. The type is only ever sent, so fromJson always throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Recursive filter adapter: AND and OR hold lists of the same type.
 */
object AppSettingFilterInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.AppSettingFilter> {
  /**
   * Always throws, whatever the reader holds; this adapter has no reading path.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.AppSettingFilter {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.AppSettingFilter,
  ) {
    // Nesting is serialised through this same adapter, so depth follows the input with no limit
    // here.
    if (`value`.and is Optional.Present) {
      // Keys are upper-case AND and OR, not the Kotlin property names.
      writer.name("AND")
      // Read the chain from the inside out: obj writes each filter as a nested object, list writes
      // them as a JSON array, nullable lets a null list become JSON null, and present unwraps the
      // Optional. For example, and = Present(listOf(a, b)) becomes "AND": [{...a...}, {...b...}].
      app.catalog.adapter.AppSettingFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, `value`.and)
    }
    if (`value`.or is Optional.Present) {
      writer.name("OR")
      app.catalog.adapter.AppSettingFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, `value`.or)
    }
    if (`value`.key is Optional.Present) {
      writer.name("key")
      // key is written as a nested object through ListFilterInputAdapter.
      app.catalog.adapter.ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, `value`.key)
    }
  }
}
