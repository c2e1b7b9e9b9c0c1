/*
 * Recursive taxonomy filter mapped by Gson: AND and OR nest further TaxonomyFilter lists, and the
 * other fields test one attribute each through StringFilter, MapFilter or ContentListFilter. Every
 * field defaults to null, so each can be omitted.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class TaxonomyFilter(
  @SerializedName("AND")
  val and: List<TaxonomyFilter>? = null,
  @SerializedName("OR")
  val or: List<TaxonomyFilter>? = null,
  @SerializedName("internalId")
  val internalId: StringFilter? = null,
  @SerializedName("id")
  val id: StringFilter? = null,
  @SerializedName("parentId")
  val parentId: StringFilter? = null,
  @SerializedName("type")
  val type: StringFilter? = null,
  @SerializedName("name")
  val name: StringFilter? = null,
  @SerializedName("properties")
  val properties: MapFilter? = null,
  @SerializedName("contents")
  val contents: ContentListFilter? = null
)
