/*
 * Sort options for content search results: relevance, publication date, or neither, each
 * defaulting to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class ContentSearchResultComparator(
  @SerializedName("relevance")
  val relevance: RelevanceComparator? = null,
  @SerializedName("publicationDate")
  val publicationDate: DateComparator? = null
)
