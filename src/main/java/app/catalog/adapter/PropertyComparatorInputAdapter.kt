/*
 * Serializes a PropertyComparator as three required members: direction, key and valueType. Each is
 * written through its own scalar or enum adapter, with no Optional checks.
 */
package app.catalog.adapter

import app.catalog.query.PropertyComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Serializes PropertyComparator with all three fields required, written in the order direction,
 * key, valueType.
 */
public object PropertyComparatorInputAdapter : Adapter<PropertyComparator> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PropertyComparator {
        // Input types are never parsed from a response; reaching here means the adapter was used
        // in the wrong position.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * None of the three adapters here has a nullable() or present() wrapper, so every call writes
     * all three keys and there is no path that writes null. The braces come from the obj() wrapper
     * that TaxonomyComparatorInputAdapter uses.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PropertyComparator) {
        writer.name("direction")
        // direction is written by DirectionAdapter directly, unlike the optional comparator fields
        // elsewhere that go through nullable().present().
        DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)

        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)

        // valueType uses the enum's raw string, the same form PropertyValueTypeAdapter reads back.
        writer.name("valueType")
        PropertyValueTypeAdapter.toJson(writer, customScalarAdapters, value.valueType)
    }
}
