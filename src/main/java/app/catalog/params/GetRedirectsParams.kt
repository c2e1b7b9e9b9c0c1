/*
 * Carries an optional redirect filter plus first and after arguments, all defaulting to null.
 */
package app.catalog.params

import app.catalog.model.RedirectFilter
import com.google.gson.annotations.SerializedName

data class GetRedirectsParams(
    @SerializedName("redirectFilter") val redirectFilter: RedirectFilter? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
)
