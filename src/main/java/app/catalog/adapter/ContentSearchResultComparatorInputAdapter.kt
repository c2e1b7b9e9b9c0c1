/*
 * Writes a ContentSearchResultComparator into a JSON object with two optional keys.
 * publicationDate goes through DateComparatorInputAdapter and relevance through SortInputAdapter,
 * each as a nested object. Reading is rejected, since the type is input-only.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.query.ContentSearchResultComparator

/**
 * Serializes sort criteria; either key may be set, and only present keys are written.
 */
object ContentSearchResultComparatorInputAdapter : Adapter<ContentSearchResultComparator> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResultComparator {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResultComparator) {
        // Publication date sorting is written as an object holding a required direction.
        if (value.publicationDate is Optional.Present) {
            writer.name("publicationDate")
            // DateComparatorInputAdapter always writes direction, so a present non-null value
            // gives "publicationDate": {"direction": ...}.
            DateComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.publicationDate)
        }
        // Relevance uses a separate object adapter; a present null is written as explicit null,
        // while absent is omitted.
        if (value.relevance is Optional.Present) {
            writer.name("relevance")
            // With both keys Present, publicationDate comes before relevance in the object.
            SortInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
                    value.relevance)
        }
    }
}
