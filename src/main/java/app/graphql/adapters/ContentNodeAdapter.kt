/*
 * Reads and writes an author's name and email as a flat JSON object. fromJson collects both keys
 * in any order and builds ContentNode once the loop ends; toJson always writes both keys.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes ContentNode, where "name" is required and "email" is nullable.
 */
object ContentNodeAdapter : Adapter<ContentNode> {
    private val RESPONSE_KEYS = listOf("name", "email")
    /**
     * For example, {"email":null,"name":"A"} yields ContentNode(name = "A", email = null),
     * whatever the key order.
     */
    override fun fromJson(reader: JsonReader, c: CustomScalarAdapters): ContentNode {
        var name: String? = null
        var email: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> name = StringAdapter.fromJson(reader, c)
                1 -> email = NullableStringAdapter.fromJson(reader, c)
                else -> break
            }
        }
        // A missing "name" throws here, while a missing "email" just yields null.
        return ContentNode(name = name!!, email = email)
    }

    override fun toJson(writer: JsonWriter, c: CustomScalarAdapters, value: ContentNode) {
        writer.name("name")
        StringAdapter.toJson(writer, c, value.name)
        writer.name("email")
        // A null email is written as JSON null, which NullableStringAdapter reads back as null.
        NullableStringAdapter.toJson(writer, c, value.email)
    }
}
