/*
 * Serializes a ContentFilter query input into JSON variables; it only writes and never reads.
 * toJson visits the filter's optional fields in a fixed order, from AND and OR through taxonomies.
 * For each field that is Optional.Present, it writes the key and passes the value to the adapter
 * for that field's type. AND and OR lists recurse through this same adapter, so filters can nest
 * to any depth. The method emits only name/value pairs, so it must be reached through obj(), which
 * opens and closes the surrounding object.
 */
package app.catalog.adapter

import app.catalog.query.ContentFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Stateless singleton, so one instance serves every call, including the nested AND and OR calls
 * below.
 */
object ContentFilterInputAdapter : Adapter<ContentFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentFilter {
        // ContentFilter is used only as a query input, so decoding one from a response is treated
        // as a programming error and fails at once with IllegalStateException.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Fields go into an object the caller has already opened. For example, a filter whose only
     * Present field is name = Present(n) becomes {"name":{…n…}} when written through obj().
     * Calling this directly on a writer without obj() gives keys with no enclosing braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentFilter) {
        // An Absent field is skipped, key and all, while Present(null) still writes the key with a
        // JSON null through nullable(). This check is what keeps "not set" apart from "set to
        // null" in the output.
        if (value.and is Optional.Present) {
            writer.name("AND")
            // Each list element is wrapped by obj(), so AND = Present(listOf(a, b)) writes
            // "AND":[{…a…},{…b…}], with each element filled by a recursive call of this method;
            // Present(null) writes "AND":null.
            ContentFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is Optional.Present) {
            writer.name("OR")
            ContentFilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
        if (value.access is Optional.Present) {
            writer.name("access")
            NegatableValueInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.access)
        }
        if (value.alias is Optional.Present) {
            writer.name("alias")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.alias)
        }
        if (value.authors is Optional.Present) {
            writer.name("authors")
            UserFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.authors)
        }
        if (value.categories is Optional.Present) {
            writer.name("categories")
            // categories and tags share StringListFilterInputAdapter, while most other text fields use
            // ListFilterInputAdapter. Keep each key on its own adapter so the value shapes the
            // server expects stay the same.
            StringListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.categories)
        }
        if (value.contentType is Optional.Present) {
            writer.name("contentType")
            ContentTypeFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.contentType)
        }
        if (value.description is Optional.Present) {
            writer.name("description")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.description)
        }
        if (value.externalId is Optional.Present) {
            writer.name("externalId")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.externalId)
        }
        if (value.id is Optional.Present) {
            writer.name("id")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }
        if (value.lastModified is Optional.Present) {
            writer.name("lastModified")
            // lastModified and publicationDate both go through ExpressionInputAdapter, so these
            // two keys share one value shape.
            ExpressionInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.lastModified)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }
        if (value.postType is Optional.Present) {
            writer.name("postType")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.postType)
        }
        if (value.productId is Optional.Present) {
            writer.name("productId")
            ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.productId)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            MapFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.properties)
        }
        if (value.publication is Optional.Present) {
            writer.name("publication")
            PublicationFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.publication)
        }
        if (value.publicationDate is Optional.Present) {
            writer.name("publicationDate")
            ExpressionInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.publicationDate)
        }
        if (value.purchased is Optional.Present) {
            writer.name("purchased")
            BooleanFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.purchased)
        }
        if (value.tags is Optional.Present) {
            writer.name("tags")
            StringListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.tags)
        }
        if (value.taxonomies is Optional.Present) {
            writer.name("taxonomies")
            // The taxonomies value is a TaxonomyListFilter written by TaxonomyListFilterInputAdapter,
            // despite the differing names.
            TaxonomyListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.taxonomies)
        }
    }
}
