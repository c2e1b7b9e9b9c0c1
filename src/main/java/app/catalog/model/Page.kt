/*
 * One page of generic results: nodes holds the items, alongside hasNextPage, totalCount and a
 * non-null cursor string.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class Page<T>(
  @SerializedName("hasNextPage")
  val hasNextPage: Boolean,
  @SerializedName("totalCount")
  val totalCount: Int,
  @SerializedName("cursor")
  val cursor: String,
  @SerializedName("nodes")
  val nodes: List<T>
)
