/*
 * Pairs a required TaxonomyFilter value with an optional ListOperation, both read from their named
 * JSON keys.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ListOperation
import com.google.gson.annotations.SerializedName

data class TaxonomyListContentFilter(
  @SerializedName("operation")
  val operation: ListOperation?,
  @SerializedName("value")
  val value: TaxonomyFilter
)
