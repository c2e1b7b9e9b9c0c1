package app.catalog.model

import com.raltalor.purple.android.catalog.type.ListOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs a list operation with a TaxonomyFilter; operation may be null, value may not.
 */
data class TaxonomyListContentFilter(
  @c_2("operation")
  val operation: ListOperation?,
  @c_2("value")
  val value: TaxonomyFilter
)
