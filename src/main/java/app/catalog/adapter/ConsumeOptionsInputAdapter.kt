/*
 * Writes ConsumeOptions into a request JSON object: an optional contentIds string array first,
 * then the required transactionId string. The type is input-only, so reading throws.
 */
package app.catalog.adapter

import app.catalog.query.ConsumeOptions
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present

/**
 * Serializes ConsumeOptions, which has an optional contentIds list and a required transactionId.
 */
public object ConsumeOptionsInputAdapter : Adapter<ConsumeOptions> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsumeOptions {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ConsumeOptions) {
        // contentIds is omitted when Absent; an empty list still writes the key with [].
        if (value.contentIds is Optional.Present) {
            // Example: Present(listOf("a", "b")) writes "contentIds": ["a", "b"].
            writer.name("contentIds")
            // The list has no nullable wrapper, so a Present value must hold a list, not null.
            StringAdapter.list().present().toJson(writer, customScalarAdapters, value.contentIds)
        }

        // transactionId is always written as a plain string.
        writer.name("transactionId")
        // This key is written last and on every call. With contentIds Absent, the object holds
        // exactly one key, for example "transactionId": "t1".
        StringAdapter.toJson(writer, customScalarAdapters, value.transactionId)
    }
}
