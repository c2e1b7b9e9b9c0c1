/*
 * Carries the optional arguments of a contents request for Gson, and is nested inside
 * GetPublicationsParams and GetTaxonomiesParams; every field defaults to null, so Gson's default
 * settings omit unset ones.
 */
package app.catalog.params

import app.catalog.model.ContentComparator
import app.catalog.model.ContentFilter
import app.catalog.model.FetchOptions
import com.google.gson.annotations.SerializedName

data class GetContentsParams(
    @SerializedName("contentFilter") val contentFilter: ContentFilter? = null,
    @SerializedName("sort") val sort: List<ContentComparator>? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
    @SerializedName("fetchOptions") val fetchOptions: FetchOptions? = null,
)
