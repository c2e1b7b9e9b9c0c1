/*
 * Describes a publication query as a recursive tree, where AND and OR hold nested
 * PublicationFilter lists and the other fields hold per-field conditions.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null. With Gson's default settings, null fields are left out when
 * serializing, so unset conditions produce no key.
 */
@Suppress("unused")
data class PublicationFilter(
    @SerializedName("AND") val and: List<PublicationFilter>? = null,
    @SerializedName("OR") val or: List<PublicationFilter>? = null,
    @SerializedName("id") val id: StringFilter? = null,
    @SerializedName("type") val type: PublicationTypeFilter? = null,
    @SerializedName("language") val language: StringFilter? = null,
    @SerializedName("properties") val properties: MapFilter? = null,
    @SerializedName("contents") val contents: ContentListFilter? = null
)
