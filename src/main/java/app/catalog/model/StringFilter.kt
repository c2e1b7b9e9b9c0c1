package app.catalog.model

import com.raltalor.purple.android.catalog.type.StringOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * String filter offering both a single value and a values list, either nullable.
 */
data class StringFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("operation")
    val operation: StringOperation?,
    @c_2("value")
    val value: String?,
    @c_2("values")
    val values: List<String>?
)
