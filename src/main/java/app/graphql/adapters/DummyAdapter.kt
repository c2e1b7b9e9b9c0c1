/*
 * Converts a response object holding a `dummy` field to and from Query.Dummy, reading and writing
 * the field as a nullable string.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DummyAdapter : Adapter<Query.Dummy> {
    private val RESPONSE_KEYS = listOf("dummy")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Query.Dummy {
        var dummy_: String? = null
        while (true) {
            // Index 0 means the next name is `dummy`; any other result ends the loop, so an object
            // without that field yields a Query.Dummy whose dummy is null.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> dummy_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Query.Dummy(
            dummy = dummy_
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Query.Dummy
    ) {
        // Only the field name and value are written, so the caller must already have opened the
        // enclosing JSON object.
        writer.name("dummy")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.dummy)
    }
}
