/*
 * Writes a CollectionFilter2 as the fields of a GraphQL product filter input object; reading one
 * back is not supported. Each field is emitted only when its Optional is Present, so Absent fields
 * are left out of the JSON entirely, while a Present null goes to a nullable adapter. AND and OR
 * recurse into this same adapter for lists of nested filters, and the other fields delegate to
 * separate filter input adapters.
 */
package app.catalog.adapter

import app.catalog.query.CollectionFilter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object ProductFilterInputAdapter : Adapter<CollectionFilter2> {
    /**
     * Input types are only sent as arguments and never arrive in responses, so any attempt to
     * parse one throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionFilter2 = throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionFilter2) {
        if (value.and is Optional.Present) {
            writer.name("AND")
            // Read the chain inside out: obj wraps each filter as an object, list makes an array,
            // nullable allows a null list and present unwraps the Optional. For example,
            // Present(listOf(f1, f2)) becomes [{...},{...}].
            app.catalog.adapter.ProductFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is Optional.Present) {
            writer.name("OR")
            app.catalog.adapter.ProductFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
        if (value.productId is Optional.Present) {
            writer.name("productId")
            app.catalog.adapter.ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.productId)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            // Single MapFilter object, written through MapFilterInputAdapter.
            app.catalog.adapter.MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.properties)
        }
        if (value.publication is Optional.Present) {
            writer.name("publication")
            app.catalog.adapter.PublicationFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.publication)
        }
        if (value.purchased is Optional.Present) {
            writer.name("purchased")
            // purchased is written as an object via BooleanFilterInputAdapter, not as a bare boolean.
            app.catalog.adapter.BooleanFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.purchased)
        }
    }
}
