/*
 * Converts a CollectionsMetadataFields.Property, imported as PropertyRef, in two passes over one
 * object. The first pass reads __typename. A rewind then lets ProductDataAdapter parse the whole
 * object into propertyFields. Serialization writes __typename and then ProductDataAdapter's fields
 * into that same object.
 */
package app.graphql.adapters

import app.graphql.adapters.CollectionsMetadataFields.Property as PropertyRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for PropertyRef.
 */
object PropertyAdapter : Adapter<PropertyRef> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PropertyRef {
        var __typename: String? = null

        while (true) {
            // selectName skips names that are not in the list, so the loop ends only when the
            // object has no more names to offer.
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without the rewind, ProductDataAdapter would start at the end of the object and see none
        // of its fields.
        reader.rewind()
        val productFieldsData = ProductDataAdapter.fromJson(reader, customScalarAdapters)
        // __typename!! throws when the property object had no __typename.
        return PropertyRef(
            __typename = __typename!!,
            propertyFields = productFieldsData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PropertyRef
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
