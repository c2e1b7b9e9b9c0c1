/*
 * Carries publication-request arguments and can embed a full GetContentsParams under
 * contentsParams.
 */
package app.catalog.params

import app.catalog.model.PublicationComparator
import app.catalog.model.PublicationFilter
import com.google.gson.annotations.SerializedName

/**
 * includeContents and contentsParams are independent: contentsParams may be set while
 * includeContents stays false, and nothing here reconciles them.
 */
data class GetPublicationsParams(
    @SerializedName("publicationFilter") val publicationFilter: PublicationFilter? = null,
    @SerializedName("sort") val sort: List<PublicationComparator>? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
    @SerializedName("includeContents") val includeContents: Boolean = false,
    @SerializedName("contentsParams") val contentsParams: GetContentsParams? = null,
)
