/*
 * Gson-mapped summary of a taxonomy entry, with its ids, name, type, optional parent, properties
 * and optional SEO metadata.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * parentId and seoMetadata may be null, but properties may not.
 */
data class TaxonomySummary(
    @GraphField("id") val id: String,
    @GraphField("internalId") val internalId: String,
    @GraphField("name") val name: String,
    @GraphField("type") val type: String,
    @GraphField("parentId") val parentId: String?,
    @GraphField("properties") val properties: Map<String, String>,
    @GraphField("seoMetadata") val seoMetadata: Map<String, String>?,
)
