/*
 * String filter carrying an optional StringOperation together with both a single value and a
 * values list.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.StringOperation
import com.google.gson.annotations.SerializedName

/**
 * Only negated has a default.
 */
data class StringFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("operation")
    val operation: StringOperation?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("values")
    val values: List<String>?
)
