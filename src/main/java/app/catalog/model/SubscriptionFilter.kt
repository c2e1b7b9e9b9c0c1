/*
 * Builds a subscription query filter by product, purchase state, publication or properties. AND
 * and OR nest further SubscriptionFilter nodes, and every field defaults to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class SubscriptionFilter(
    @GraphField("AND") val and: List<SubscriptionFilter>? = null,
    @GraphField("OR") val or: List<SubscriptionFilter>? = null,
    @GraphField("productId") val productId: StringFilter? = null,
    @GraphField("purchased") val purchased: BooleanFilter? = null,
    @GraphField("publication") val publication: PublicationFilter? = null,
    @GraphField("properties") val properties: MapFilter? = null,
)
