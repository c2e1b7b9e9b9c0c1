/*
 * Filters on publication type. negated defaults to false, so building one needs only value.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

import com.raltalor.purple.android.catalog.db.catalog.PublicationType

data class PublicationTypeFilter(
    @GraphField("negated")
    val negated: Boolean = false,
    @GraphField("value")
    val value: PublicationType
)
