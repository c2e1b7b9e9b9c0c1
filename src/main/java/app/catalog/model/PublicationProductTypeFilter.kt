/*
 * Filters on publication product type. negated defaults to false, so only value must be supplied.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

import com.raltalor.purple.android.catalog.type.PublicationProductType

data class PublicationProductTypeFilter(
    @GraphField("negated")
    val negated: Boolean = false,
    @GraphField("value")
    val value: PublicationProductType
)
