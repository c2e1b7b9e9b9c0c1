/*
 * Builds a recursive product filter that Gson writes under the named JSON keys.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * AND and OR nest further filters. Every field defaults to null, so callers set only the criteria
 * they need.
 */
data class PublicationProductFilter(
    @GraphField("AND")
    val and: List<PublicationProductFilter>? = null,
    @GraphField("OR")
    val or: List<PublicationProductFilter>? = null,
    @GraphField("type")
    val type: PublicationProductTypeFilter? = null,
    @GraphField("productId")
    val productId: StringFilter? = null,
    @GraphField("purchased")
    val purchased: BooleanFilter? = null,
    @GraphField("hidden")
    val hidden: BooleanFilter? = null,
    @GraphField("properties")
    val properties: MapFilter? = null,
)
