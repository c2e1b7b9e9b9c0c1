package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Recursive filter: AND and OR nest further filters, all fields optional.
 */
data class PropertyFilter(
    @c_2("AND")
    val and: List<PropertyFilter>? = null,
    @c_2("OR")
    val or: List<PropertyFilter>? = null,
    @c_2("key")
    val key: StringFilter? = null
)
