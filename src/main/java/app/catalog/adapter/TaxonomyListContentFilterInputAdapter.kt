/*
 * Serializes a TaxonomyListContentFilter as an optional list operation followed by a required
 * nested TaxonomyFilter. This links the list-filter adapters to the taxonomy filter tree.
 * TaxonomyListFilterInputAdapter reaches it under the content key.
 */
package app.catalog.adapter

import app.catalog.query.TaxonomyListContentFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Serializes TaxonomyListContentFilter, which has an optional operation and a required value.
 */
public object TaxonomyListContentFilterInputAdapter : Adapter<TaxonomyListContentFilter> {
    /**
     * Always throws, because this type only goes into requests.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyListContentFilter {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Example: operation = Absent and value = an all-Absent TaxonomyFilter writes just value: {}.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TaxonomyListContentFilter) {
        // When operation is Absent the key is left out of the JSON.
        if (value.operation is Optional.Present) {
            writer.name("operation")
            // This is the same enum adapter StringListContentFilterInputAdapter uses for
            // operation. Present(null) writes operation: null.
            ListOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
        }

        // value is always written and is serialized as a nested TaxonomyFilter object.
        writer.name("value")
        // Only obj() is used here, with no nullable wrapper, so value cannot be null.
        TaxonomyFilterInputAdapter.obj().toJson(writer, customScalarAdapters, value.value)
    }
}
