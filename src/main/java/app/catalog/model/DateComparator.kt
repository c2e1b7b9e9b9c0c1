/*
 * Wraps a single Direction; PublicationComparator uses it to order by date.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.google.gson.annotations.SerializedName

data class DateComparator(
    @SerializedName("direction")
    val direction: Direction
)
