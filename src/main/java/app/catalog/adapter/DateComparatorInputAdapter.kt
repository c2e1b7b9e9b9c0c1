/*
 * Writes a DateComparator as its single required direction key through DirectionAdapter. The type
 * is input-only, so fromJson throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.query.DateComparator

/**
 * Serializes a date sort comparator, which carries a single direction field.
 */
object DateComparatorInputAdapter : Adapter<DateComparator> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DateComparator {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DateComparator) {
        // Direction is written every time with no presence check, so it is required.
        writer.name("direction")
        // The body matches what DirectionComparatorInputAdapter writes, a lone direction key, so
        // the two comparators look alike in the JSON.
        DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
    }
}
