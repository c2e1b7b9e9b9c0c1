/*
 * Reads and writes a KeyValue as two required string fields, `key` and `value`, matched by their
 * position in RESPONSE_KEYS.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyValueAdapter : Adapter<KeyValue> {
    private val RESPONSE_KEYS = listOf("key", "value")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): KeyValue {
        var key_: String? = null
        var value_: String? = null
        while (true) {
            // Index 0 stores `key`, index 1 stores `value`, and any other result stops reading.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> key_ = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> value_ = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The `!!` operators throw a NullPointerException if either field was not read, so both
        // must appear in the object.
        return KeyValue(
            key = key_!!,
            value = value_!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: KeyValue
    ) {
        // Both fields go into an object the caller has already opened.
        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)

        writer.name("value")
        StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
