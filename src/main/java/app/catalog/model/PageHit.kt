/*
 * Search hit within a page: excerpt is always non-null, while index, number, label, title and
 * element alias are each nullable.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class PageHit(
  @SerializedName("excerpt")
  val excerpt: String,
  @SerializedName("pageIndex")
  val pageIndex: Int?,
  @SerializedName("pageNumber")
  val pageNumber: Int?,
  @SerializedName("pageLabel")
  val pageLabel: String?,
  @SerializedName("pageTitle")
  val pageTitle: String?,
  @SerializedName("elementAlias")
  val elementAlias: String?
)
