package app.catalog.params

import app.catalog.model.FetchOptions
import com.google.gson.annotations.SerializedName as c_2

/**
 * Paging by first and after, with optional fetchOptions; an instance with no arguments sets none
 * of them.
 */
data class GetElementsParams(
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
    @c_2("fetchOptions") val fetchOptions: FetchOptions? = null,
)
