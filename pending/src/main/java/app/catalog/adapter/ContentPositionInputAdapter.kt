package app.catalog.adapter

import app.catalog.query.ContentPositionInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import json.OutputWriter

/**
 * Serializes a sort-position input object. Only toJson is meaningful, because this type is sent to
 * the server and never read back from a response.
 */
object ContentPositionInputAdapter : Adapter<ContentPositionInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentPositionInput {
        // Reaching this means the input type was wired into a response field, so failing loudly is
        // preferred to returning a partial object.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: OutputWriter, customScalarAdapters: CustomScalarAdapters, value: ContentPositionInput) {
        // Fields that are not Present are left out of the object entirely, which is different from
        // sending an explicit null.
        if (value.currentContentPublicationDate is Optional.Present) {
            writer.name("currentContentPublicationDate")
            Adapters.e(Adapters.b(Adapters.d(SortDirectionAdapter, false))).toJson(writer, customScalarAdapters, value.currentContentPublicationDate)
        }
        if (value.index is Optional.Present) {
            writer.name("index")
            Adapters.e(Adapters.b(Adapters.d(SortInputAdapter, false))).toJson(writer, customScalarAdapters, value.index)
        }
        if (value.property is Optional.Present) {
            writer.name("property")
            Adapters.e(Adapters.b(Adapters.d(PropertyFilterInputAdapter2, false))).toJson(writer, customScalarAdapters, value.property)
        }
    }
}
