/*
 * Writes a ContentPositionInput as the fields of a GraphQL input object. Each of its three fields
 * is emitted only when its Optional is present, and each nested value is handed to its own
 * comparator adapter.
 */
package app.catalog.adapter

import app.catalog.query.ContentPositionInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentPositionInputAdapter : Adapter<ContentPositionInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentPositionInput {
        // Input objects are only sent and never parsed, so reading one always fails.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * This writes only field names and values; the enclosing braces come from the caller, for
     * instance an obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentPositionInput) {
        // Absent leaves the key out entirely, while Present(null) still writes the key followed by
        // an explicit null.
        if (value.currentContentPublicationDate is Optional.Present) {
            writer.name("currentContentPublicationDate")
            DateComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.currentContentPublicationDate)
        }
        if (value.index is Optional.Present) {
            writer.name("index")
            DirectionComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.index)
        }
        if (value.property is Optional.Present) {
            writer.name("property")
            PropertyComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.property)
        }
    }
}
