/*
 * Carries one menu entry read from JSON by Gson, with each property bound through @SerializedName
 * to the key of the same spelling.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not call the Kotlin constructor's null checks, so a missing key can leave cssClasses,
 * properties or thumbnailsExtended null despite their non-null types.
 */
@Suppress("unused")
data class CatalogMenuItem(
    @SerializedName("id") val id: String,
    @SerializedName("sortIndex") val sortIndex: Int,
    @SerializedName("parentId") val parentId: String?,
    @SerializedName("url") val url: String,
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("target") val target: String?,
    @SerializedName("cssClasses") val cssClasses: List<String>,
    @SerializedName("properties") val properties: Map<String, String>,
    @SerializedName("thumbnailsExtended") val thumbnailsExtended: Map<String, CatalogThumbnail>
)
