/*
 * Recursive filter for collections, whose AND and OR lists nest further CollectionFilter
 * instances.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so any subset of criteria may be set.
 */
data class CollectionFilter(
    @SerializedName("AND")
    val and: List<CollectionFilter>? = null,
    @SerializedName("OR")
    val or: List<CollectionFilter>? = null,
    @SerializedName("id")
    val id: StringFilter? = null,
    @SerializedName("name")
    val name: StringFilter? = null,
    @SerializedName("properties")
    val properties: MapFilter? = null
)
