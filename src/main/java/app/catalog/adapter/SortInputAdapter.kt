/*
 * Serializes a SortInput object as a single direction field for a request. Reading one back always
 * throws.
 */
package app.catalog.adapter

import app.catalog.query.SortInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SortInputAdapter : Adapter<SortInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SortInput {
      throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes one name/value pair into an object that the caller has already opened and will close.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SortInput) {
      writer.name("direction")
      // The key is always written and the value is passed straight to DirectionAdapter, so
      // direction cannot be null.
      DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
    }
  }
