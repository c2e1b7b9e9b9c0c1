package app.catalog.params

import app.catalog.model.PublicationComparator as ContentPurchaseDataFields
import app.catalog.model.PublicationFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * contentsParams nests a GetContentsParams alongside includeContents; nothing here requires
 * contentsParams to be set when includeContents is true.
 */
data class GetPublicationsParams(
    @c_2("publicationFilter") val publicationFilter: PublicationFilter? = null,
    @c_2("sort") val sort: List<ContentPurchaseDataFields>? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
    @c_2("includeContents") val includeContents: Boolean = false,
    @c_2("contentsParams") val contentsParams: GetContentsParams? = null,
)
