package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Filter holding one required boolean value to match.
 */
data class BooleanFilter(
    @c_2("value")
    val value: Boolean
)
