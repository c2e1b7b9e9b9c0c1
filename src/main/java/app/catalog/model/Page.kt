package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * One page of results; cursor is a non-null String, and nodes holds the items of type T.
 */
data class Page<T>(
  @c_2("hasNextPage")
  val hasNextPage: Boolean,
  @c_2("totalCount")
  val totalCount: Int,
  @c_2("cursor")
  val cursor: String,
  @c_2("nodes")
  val nodes: List<T>
)
