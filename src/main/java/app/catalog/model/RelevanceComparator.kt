/*
 * A sort criterion that holds only a Direction, read from the JSON field direction.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.google.gson.annotations.SerializedName as GraphField

data class RelevanceComparator(
    @GraphField("direction")
    val direction: Direction
)
