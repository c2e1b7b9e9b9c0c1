package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.google.gson.annotations.SerializedName as c_2

/**
 * Sort order by date; only the direction is configurable here.
 */
data class DateComparator(
    @c_2("direction")
    val direction: Direction
)
