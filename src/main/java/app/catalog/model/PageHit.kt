package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * One search hit inside content: excerpt is always present, every page locator field may be null.
 */
data class PageHit(
  @c_2("excerpt")
  val excerpt: String,
  @c_2("pageIndex")
  val pageIndex: Int?,
  @c_2("pageNumber")
  val pageNumber: Int?,
  @c_2("pageLabel")
  val pageLabel: String?,
  @c_2("pageTitle")
  val pageTitle: String?,
  @c_2("elementAlias")
  val elementAlias: String?
)
