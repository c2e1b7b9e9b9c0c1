package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import p6.c_2

/**
 * Sort order for a string field, carrying only a direction.
 */
data class StringComparator(
    @c_2("direction")
    val direction: Direction,
)
