/*
 * Gson-mapped integer filter with a required value, an optional IntOperation and a negated flag
 * that defaults to false.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.IntOperation
import com.google.gson.annotations.SerializedName

data class IntFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("operation")
    val operation: IntOperation?,
    @SerializedName("value")
    val value: Int
)
