/*
 * Carries menu-request arguments; includeItems is non-null and defaults to false, so Gson always
 * writes it, while null fields may be omitted.
 */
package app.catalog.params

import app.catalog.model.MenuFilter
import com.google.gson.annotations.SerializedName

data class GetMenusParams(
    @SerializedName("menuFilter") val menuFilter: MenuFilter? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
    @SerializedName("includeItems") val includeItems: Boolean = false,
)
