/*
 * Pairs one ContentFilter with an optional ListOperation, serialized under the names operation and
 * value.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ListOperation
import com.google.gson.annotations.SerializedName as GraphField

data class ContentListContentFilter(
    @GraphField("operation") val operation: ListOperation?,
    @GraphField("value") val value: ContentFilter,
)
