/*
 * Serializes a compound filter into GraphQL variable JSON, writing each field only when its
 * Optional is Present, so absent fields never appear in the request. AND and OR recurse into this
 * same adapter; id and identifier go through ListFilterInputAdapter, and type goes through
 * PredicateInputAdapter.
 */
package app.catalog.adapter

import app.catalog.query.CompoundFilterInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object CompoundFilterInputAdapter : Adapter<CompoundFilterInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompoundFilterInput {
      // Input types are only sent to the server and never parsed from a response, so any attempt
      // to read one fails.
      throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes only name/value pairs, so the enclosing JSON object must already be open, which the
     * obj() wrappers arrange for nested filters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: CompoundFilterInput) {
      // AND and OR hold lists of nested compound filters
      if (value.and is Optional.Present) {
        writer.name("AND")
        // Example: and = Present(null) writes "AND": null through nullable(), while Absent skips
        // this block and leaves the key out.
        CompoundFilterInputAdapter.obj().list().nullable().present().toJson(writer,
            customScalarAdapters, value.and)
      }
      if (value.or is Optional.Present) {
        writer.name("OR")
        CompoundFilterInputAdapter.obj().list().nullable().present().toJson(writer,
            customScalarAdapters, value.or)
      }
      if (value.id is Optional.Present) {
        writer.name("id")
        ListFilterInputAdapter.obj().nullable().present().toJson(writer,
            customScalarAdapters, value.id)
      }
      if (value.identifier is Optional.Present) {
        writer.name("identifier")
        ListFilterInputAdapter.obj().nullable().present().toJson(writer,
            customScalarAdapters, value.identifier)
      }
      if (value.type is Optional.Present) {
        writer.name("type")
        PredicateInputAdapter.obj().nullable().present().toJson(writer,
            customScalarAdapters, value.type)
      }
    }
  }
