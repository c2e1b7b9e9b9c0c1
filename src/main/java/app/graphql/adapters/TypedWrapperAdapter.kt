/*
 * Reads `__typename` from an object, rewinds, and lets PageInfoFieldsAdapter parse the same object
 * into IssueSyncConnectionFields.TypedWrapper. Writing emits the typename, then the page info
 * fields, into one already open object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedWrapperAdapter : Adapter<IssueSyncConnectionFields.TypedWrapper> {
    private val RESPONSE_KEYS = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): IssueSyncConnectionFields.TypedWrapper {
        var typename: String? = null
        while (true) {
            // Index 0 captures the typename; any other name stops the loop before the rest of the
            // object is read.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The rewind lets PageInfoFieldsAdapter read the whole object from its first field rather
        // than from where the loop stopped.
        reader.rewind()
        val productSummaryFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)

        // A missing `__typename` makes the `!!` throw a NullPointerException.
        return IssueSyncConnectionFields.TypedWrapper(
            typename = typename!!,
            pageInfoFields = productSummaryFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: IssueSyncConnectionFields.TypedWrapper
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // The page info fields follow `__typename` inside the same object.
        PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
