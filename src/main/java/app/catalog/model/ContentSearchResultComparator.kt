package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Sort choice for content search results; both comparators default to null.
 */
data class ContentSearchResultComparator(
  @c_2("relevance")
  val relevance: RelevanceComparator? = null,
  @c_2("publicationDate")
  val publicationDate: DateComparator? = null
)
