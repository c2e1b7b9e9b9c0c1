/*
 * Turns a taxonomy metadata payload into TaxonomyMetadataFields.Payload and back. fromJson reads
 * __typename in a first pass, rewinds, and has KeyValueAdapter read the same object as the
 * fragment. toJson writes __typename and then lets KeyValueAdapter add its fields to the same
 * object, so both shapes stay flat.
 */
package app.graphql.adapters

import app.graphql.adapters.TaxonomyMetadataFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedPayloadAdapter : Adapter<TaxonomyMetadataFields.Payload> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyMetadataFields.Payload {
        var __typename: String? = null
        loop@ while (true) {
            // Index 0 is the only match possible, so the loop stops at the first selectName result
            // that isn't __typename.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment is read from the start of the same object again
        reader.rewind()
        val fragment = KeyValueAdapter.fromJson(reader, customScalarAdapters)
        // Both parts come from the same JSON object. A missing __typename makes __typename!!
        // throw.
        return TaxonomyMetadataFields.Payload(__typename = __typename!!, fragment = fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyMetadataFields.Payload) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // KeyValueAdapter writes into the object already open for __typename, so the caller must
        // begin and end that object.
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
}
