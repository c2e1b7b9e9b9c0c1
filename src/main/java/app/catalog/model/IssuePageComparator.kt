/*
 * Sort specification for issue pages by index or relevance, where both fields default to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class IssuePageComparator(
    @SerializedName("index")
    val index: IntComparator? = null,
    @SerializedName("relevance")
    val relevance: RelevanceComparator? = null
)
