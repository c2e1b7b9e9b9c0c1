/*
 * Carries publication-product request arguments, including a ContentFilter applied to unlockable
 * contents.
 */
package app.catalog.params

import app.catalog.model.ContentFilter
import app.catalog.model.PublicationProductFilter
import com.google.gson.annotations.SerializedName

/**
 * All five fields default to null; maxUnlockableContents and first are unchecked Ints, so zero or
 * negative values pass through unchanged.
 */
data class GetPublicationProductsParams(
    @SerializedName("publicationProductFilter") val publicationProductFilter: PublicationProductFilter? = null,
    @SerializedName("maxUnlockableContents") val maxUnlockableContents: Int? = null,
    @SerializedName("unlockableContentsFilter") val unlockableContentsFilter: ContentFilter? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
)
