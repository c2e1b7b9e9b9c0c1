/*
 * A date condition: an optional DateOperation applied to a string value. The negated flag defaults
 * to false when the object is built in Kotlin.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.DateOperation
import com.google.gson.annotations.SerializedName

data class DateFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("operation")
    val operation: DateOperation?,
    @SerializedName("value")
    val value: String
)
