package app.catalog.model

import com.raltalor.purple.android.catalog.type.IntOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * Integer filter; value is required even though operation may be null.
 */
data class IntFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("operation")
    val operation: IntOperation?,
    @c_2("value")
    val value: Int
)
