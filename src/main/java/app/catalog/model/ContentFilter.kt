/*
 * Describes a content query as a tree of filters that Gson maps to JSON. Each field constrains one
 * attribute, and the AND and OR lists nest further ContentFilter nodes to combine them.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Every field defaults to null, so callers set only the criteria they need. Gson omits null fields
 * by default, so unset criteria normally stay out of the JSON.
 */
data class ContentFilter(
    @GraphField("AND") val and: List<ContentFilter>? = null,
    @GraphField("OR") val or: List<ContentFilter>? = null,
    @GraphField("id") val id: StringFilter? = null,
    @GraphField("alias") val alias: StringFilter? = null,
    @GraphField("externalId") val externalId: StringFilter? = null,
    @GraphField("contentType") val contentType: ContentTypeFilter? = null,
    @GraphField("publicationDate") val publicationDate: DateFilter? = null,
    @GraphField("access") val access: AccessFilter? = null,
    @GraphField("purchased") val purchased: BooleanFilter? = null,
    @GraphField("productId") val productId: StringFilter? = null,
    @GraphField("postType") val postType: StringFilter? = null,
    @GraphField("authors") val authors: AuthorsFilter? = null,
    @GraphField("publication") val publication: PublicationFilter? = null,
    @GraphField("properties") val properties: MapFilter? = null,
    @GraphField("taxonomies") val taxonomies: TaxonomyListFilter? = null,
)
