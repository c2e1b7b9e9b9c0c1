/*
 * Gson-mapped filter carrying a single required boolean under the key value.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class BooleanFilter(
    @SerializedName("value")
    val value: Boolean
)
