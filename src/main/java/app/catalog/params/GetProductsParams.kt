/*
 * Carries an optional productId and fetchOptions for a products request, both null by default.
 */
package app.catalog.params

import app.catalog.model.FetchOptions
import com.google.gson.annotations.SerializedName

data class GetProductsParams(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("fetchOptions") val fetchOptions: FetchOptions? = null,
)
