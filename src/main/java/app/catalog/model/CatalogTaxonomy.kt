/*
 * Describes a taxonomy node with an optional parent, description, SEO metadata and an optional
 * page of Identifiable contents.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * thumbnails holds bare strings, while thumbnailsExtended maps to CatalogThumbnail objects that
 * carry kind, url and properties.
 */
data class CatalogTaxonomy(
    @GraphField("id")
    val id: String,
    @GraphField("internalId")
    val internalId: String,
    @GraphField("name")
    val name: String,
    @GraphField("description")
    val description: String?,
    @GraphField("type")
    val type: String,
    @GraphField("parentId")
    val parentId: String?,
    @GraphField("thumbnails")
    val thumbnails: Map<String, String>,
    @GraphField("thumbnailsExtended")
    val thumbnailsExtended: Map<String, CatalogThumbnail>,
    @GraphField("properties")
    val properties: Map<String, String>,
    @GraphField("seoMetadata")
    val seoMetadata: Map<String, String?>?,
    @GraphField("contents")
    val contents: Page<Identifiable>?
)
