package app.catalog.params

import app.catalog.model.MenuFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * includeItems is non-null and defaults to false, unlike the nullable paging fields beside it.
 */
data class GetMenusParams(
    @c_2("menuFilter") val menuFilter: MenuFilter? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
    @c_2("includeItems") val includeItems: Boolean = false,
)
