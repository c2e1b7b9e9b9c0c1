/*
 * Gson-mapped record of unlockable content, tied to a publication and optionally to a product,
 * with thumbnails.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * productId may be null, while publicationId is required.
 */
data class UnlockableContent(
    @GraphField("id") val id: String,
    @GraphField("name") val name: String,
    @GraphField("publicationDate") val publicationDate: Long,
    @GraphField("productId") val productId: String?,
    @GraphField("publicationId") val publicationId: String,
    @GraphField("thumbnails") val thumbnails: Map<String, String?>,
    @GraphField("thumbnailsExtended") val thumbnailsExtended: Map<String, CatalogThumbnail?>,
)
