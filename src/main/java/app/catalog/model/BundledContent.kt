/*
 * Gson-mapped pairing of an identifier with the catalog post it wraps.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class BundledContent(
    @SerializedName("id")
    val id: String,
    @SerializedName("post")
    val post: CatalogPost
)
