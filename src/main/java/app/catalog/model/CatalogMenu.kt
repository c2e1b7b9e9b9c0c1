package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Named menu; items may be null, unlike the required properties map.
 */
data class CatalogMenu(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("properties")
    val properties: Map<String, String>,
    @c_2("items")
    val items: List<CatalogMenuItem>?
)
