package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Taxonomy filter tree; nested AND and OR lists combine further TaxonomyFilter nodes, and each
 * field is optional with a null default.
 */
data class TaxonomyFilter(
  @c_2("AND")
  val and: List<TaxonomyFilter>? = null,
  @c_2("OR")
  val or: List<TaxonomyFilter>? = null,
  @c_2("internalId")
  val internalId: StringFilter? = null,
  @c_2("id")
  val id: StringFilter? = null,
  @c_2("parentId")
  val parentId: StringFilter? = null,
  @c_2("type")
  val type: StringFilter? = null,
  @c_2("name")
  val name: StringFilter? = null,
  @c_2("properties")
  val properties: MapFilter? = null,
  @c_2("contents")
  val contents: ContentListFilter? = null
)
