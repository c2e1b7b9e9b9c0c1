package app.catalog.params

import app.catalog.model.RedirectFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * Filter plus first/after paging; every field defaults to null.
 */
data class GetRedirectsParams(
    @c_2("redirectFilter") val redirectFilter: RedirectFilter? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
)
