package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.google.gson.annotations.SerializedName as c_2

/**
 * Sort order for a string field, carrying only a direction.
 */
data class StringComparator(
    @c_2("direction")
    val direction: Direction,
)
