/*
 * Gson-mapped sort order for an integer field that holds only a required Direction.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.google.gson.annotations.SerializedName

data class IntComparator(
    @SerializedName("direction")
    val direction: Direction
)
