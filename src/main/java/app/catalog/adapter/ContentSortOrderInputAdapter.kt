/*
 * Writes a ContentSortOrder's four optional sort keys, index, name, property and publicationDate,
 * into the caller's JSON object. Each key is a nested object written by its own comparator
 * adapter. Only Present fields are written, and fromJson always throws.
 */
package app.catalog.adapter

import app.catalog.query.ContentSortOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Serializes ContentSortOrder. The key order written matches the order of the checks below, so
 * reordering them changes the output text but not its meaning.
 */
object ContentSortOrderInputAdapter : Adapter<ContentSortOrder> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSortOrder {
        // Sort orders are only sent as variables and never parsed, so this always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSortOrder) {
        // Each key is emitted only for a Present value. Absent fields are omitted so the server
        // applies its own default.
        if (value.index is Optional.Present) {
            writer.name("index")
            // DirectionComparatorInputAdapter and DateComparatorInputAdapter each write only a
            // direction key. So index and publicationDate both come out as objects holding that
            // one key.
            DirectionComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.index)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            // name shares SortDirectionInputAdapter with the name key of CollectionComparator.
            SortDirectionInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }
        if (value.property is Optional.Present) {
            writer.name("property")
            PropertyComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.property)
        }
        if (value.publicationDate is Optional.Present) {
            writer.name("publicationDate")
            // Example: with only publicationDate Present, the body is just "publicationDate":
            // {"direction": ...}, and the other three keys do not appear.
            DateComparatorInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.publicationDate)
        }
    }
}
