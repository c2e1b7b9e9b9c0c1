/*
 * Serializes a StringListFilter from three optional parts: a content condition nested through
 * StringListContentFilterInputAdapter, a negation flag, and a size condition nested through
 * IntFilterInputAdapter. Only Present fields are written, in the order content, negated, size. The
 * object braces come from the obj() wrapper around this adapter.
 */
package app.catalog.adapter

import app.catalog.query.StringListFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

// Input type adapters
object StringListFilterInputAdapter : Adapter<StringListFilter> {
    /**
     * Input objects are only ever serialized into request variables, so reading one back from a
     * response is a schema misuse and fails fast.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringListFilter = throw IllegalStateException("Input type used in output position")

    /**
     * Example: content = Absent, negated = Present(true) and size = Present(null) writes negated:
     * true then size: null, with no content key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringListFilter) {
        // An absent Optional writes no key at all, which differs from writing an explicit null;
        // the server can tell "not set" from "cleared".
        if (value.content is Optional.Present) {
            writer.name("content")
            // obj() wraps StringListContentFilterInputAdapter so its fields are written as a nested JSON
            // object under "content".
            StringListContentFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.content)
        }
        if (value.negated is Optional.Present) {
            writer.name("negated")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        if (value.size is Optional.Present) {
            writer.name("size")
            // size is a nested IntFilter object rather than a bare number, so a size condition
            // carries its own members.
            app.catalog.adapter.IntFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.size)
        }
    }
}
