package app.catalog.model

import com.raltalor.purple.android.catalog.type.DateOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * Date condition; negated defaults to false, and operation may be null.
 */
data class DateFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("operation")
    val operation: DateOperation?,
    @c_2("value")
    val value: String
)
