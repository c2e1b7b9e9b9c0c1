package app.catalog.params

import app.catalog.model.ContentFilter
import app.catalog.model.PublicationProductFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * maxUnlockableContents and unlockableContentsFilter only shape the unlockable contents; first and
 * after page the publication products themselves.
 */
data class GetPublicationProductsParams(
    @c_2("publicationProductFilter") val publicationProductFilter: PublicationProductFilter? = null,
    @c_2("maxUnlockableContents") val maxUnlockableContents: Int? = null,
    @c_2("unlockableContentsFilter") val unlockableContentsFilter: ContentFilter? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
)
