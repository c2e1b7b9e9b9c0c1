/*
 * Filters on a list by its content and its size, and each part is optional. The negated flag
 * defaults to false.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class ContentListFilter(
    @GraphField("negated") val negated: Boolean = false,
    @GraphField("content") val content: ContentListContentFilter? = null,
    @GraphField("size") val size: IntFilter? = null,
)
