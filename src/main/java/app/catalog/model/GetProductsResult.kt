/*
 * Holds a products query result, keyed by the GraphField names.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Carries the same three lists as CatalogProducts plus the issues as catalog entries.
 */
data class GetProductsResult(
    @GraphField("contents")
    val contents: List<Content>,
    @GraphField("subscriptions")
    val subscriptions: List<AppSubscription>,
    @GraphField("publicationProducts")
    val publicationProducts: List<CatalogItemMarker>,
    @GraphField("issues")
    val issues: List<CatalogEntry>
)
