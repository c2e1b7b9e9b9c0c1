/*
 * A Gson-mapped menu with string-to-string properties. Its item list may come back as null rather
 * than empty.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class CatalogMenu(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("properties")
    val properties: Map<String, String>,
    @SerializedName("items")
    val items: List<CatalogMenuItem>?
)
