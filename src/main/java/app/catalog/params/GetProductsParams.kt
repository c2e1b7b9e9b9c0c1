package app.catalog.params

import app.catalog.model.FetchOptions
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are optional; productId is a plain nullable String with no format check here.
 */
data class GetProductsParams(
    @c_2("productId") val productId: String? = null,
    @c_2("fetchOptions") val fetchOptions: FetchOptions? = null,
)
