package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Page sort keys by index or relevance, both defaulting to null.
 */
data class IssuePageComparator(
    @c_2("index")
    val index: IntComparator? = null,
    @c_2("relevance")
    val relevance: RelevanceComparator? = null
)
