/*
 * Gson-mapped filter on a single content type.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * Negated defaults to false, so only value must be supplied.
 */
data class ContentTypeFilter(
    @GraphField("negated") val negated: Boolean = false,
    @GraphField("value") val value: ContentType,
)
