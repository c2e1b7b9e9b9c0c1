package app.catalog.adapter

import app.catalog.query.ContentFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import json.OutputWriter

/**
 * Serializes ContentFilter, the largest filter input. It nests other filter inputs, including
 * PublicationFilter and taxonomy filters, and recurses through AND/OR.
 */
object ContentFilterInputAdapter2 : Adapter<ContentFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentFilter {
        // ContentFilter is only ever sent as a query variable, so deserializing it is treated as a
        // programming error.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: OutputWriter, customScalarAdapters: CustomScalarAdapters, value: ContentFilter) {
        // Keys are written in this fixed sequence: AND, OR, and then the field keys in
        // alphabetical order. Unset fields are skipped, so the JSON object contains only what the
        // caller set.
        if (value.and is Optional.Present) {
            // "AND" must stay uppercase to match the schema, even though the Kotlin property is
            // lowercase.
            writer.name("AND")
            // Each list element is written by this same adapter, so arbitrarily nested AND/OR
            // trees serialize through repeated recursion.
            Adapters.e(Adapters.b(Adapters.a(Adapters.d(ContentFilterInputAdapter2, false)))).toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is Optional.Present) {
            writer.name("OR")
            // Mirrors AND. Each element of the OR list is itself a complete ContentFilter.
            Adapters.e(Adapters.b(Adapters.a(Adapters.d(ContentFilterInputAdapter2, false)))).toJson(writer, customScalarAdapters, value.or)
        }
        if (value.access is Optional.Present) {
            writer.name("access")
            Adapters.e(Adapters.b(Adapters.d(NegatableValueInputAdapter, false))).toJson(writer, customScalarAdapters, value.access)
        }
        if (value.alias is Optional.Present) {
            writer.name("alias")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.alias)
        }
        if (value.authors is Optional.Present) {
            writer.name("authors")
            Adapters.e(Adapters.b(Adapters.d(UserFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.authors)
        }
        if (value.categories is Optional.Present) {
            writer.name("categories")
            // categories and tags share StringFilterInputAdapter, while most other text fields use
            // ListFilterInputAdapter. Keep each key on its own adapter so the value shapes the
            // server expects stay the same.
            Adapters.e(Adapters.b(Adapters.d(StringFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.categories)
        }
        if (value.contentType is Optional.Present) {
            writer.name("contentType")
            Adapters.e(Adapters.b(Adapters.d(ContentTypeFilterAdapter, false))).toJson(writer, customScalarAdapters, value.contentType)
        }
        if (value.description is Optional.Present) {
            writer.name("description")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.description)
        }
        if (value.externalId is Optional.Present) {
            writer.name("externalId")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.externalId)
        }
        if (value.id is Optional.Present) {
            writer.name("id")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.id)
        }
        if (value.lastModified is Optional.Present) {
            writer.name("lastModified")
            // lastModified and publicationDate both use ExpressionInputAdapter.
            Adapters.e(Adapters.b(Adapters.d(ExpressionInputAdapter, false))).toJson(writer, customScalarAdapters, value.lastModified)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.name)
        }
        if (value.postType is Optional.Present) {
            writer.name("postType")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.postType)
        }
        if (value.productId is Optional.Present) {
            writer.name("productId")
            Adapters.e(Adapters.b(Adapters.d(ListFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.productId)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            Adapters.e(Adapters.b(Adapters.d(KeyFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.properties)
        }
        if (value.publication is Optional.Present) {
            writer.name("publication")
            // Delegates to PublicationFilterInputAdapter. That adapter can in turn write a
            // contents filter, so the two filters can nest inside each other.
            Adapters.e(Adapters.b(Adapters.d(PublicationFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.publication)
        }
        if (value.publicationDate is Optional.Present) {
            writer.name("publicationDate")
            Adapters.e(Adapters.b(Adapters.d(ExpressionInputAdapter, false))).toJson(writer, customScalarAdapters, value.publicationDate)
        }
        if (value.purchased is Optional.Present) {
            writer.name("purchased")
            Adapters.e(Adapters.b(Adapters.d(ValueInputAdapter, false))).toJson(writer, customScalarAdapters, value.purchased)
        }
        if (value.tags is Optional.Present) {
            writer.name("tags")
            Adapters.e(Adapters.b(Adapters.d(StringFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.tags)
        }
        if (value.taxonomies is Optional.Present) {
            writer.name("taxonomies")
            // The taxonomies value is a TaxonomyListFilter written by TextFilterInputAdapter,
            // despite the differing names.
            Adapters.e(Adapters.b(Adapters.d(TextFilterInputAdapter, false))).toJson(writer, customScalarAdapters, value.taxonomies)
        }
    }
}
