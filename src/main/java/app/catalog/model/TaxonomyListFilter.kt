/*
 * Gson-mapped filter on taxonomy lists by content and size.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Only size lacks a default, so it must be passed, even as null.
 */
data class TaxonomyListFilter(
    @GraphField("negated") val negated: Boolean = false,
    @GraphField("content") val content: TaxonomyListContentFilter? = null,
    @GraphField("size") val size: IntFilter?,
)
