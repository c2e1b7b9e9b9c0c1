/*
 * Carries optional first, after and fetchOptions arguments for an elements request, all defaulting
 * to null.
 */
package app.catalog.params

import app.catalog.model.FetchOptions
import com.google.gson.annotations.SerializedName

data class GetElementsParams(
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
    @SerializedName("fetchOptions") val fetchOptions: FetchOptions? = null,
)
