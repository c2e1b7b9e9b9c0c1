/*
 * Recursive menu filter: AND and OR nest MenuFilter lists, while name and properties test single
 * fields; all default to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class MenuFilter(
  @SerializedName("AND")
  val and: List<MenuFilter>? = null,
  @SerializedName("OR")
  val or: List<MenuFilter>? = null,
  @SerializedName("name")
  val name: StringFilter? = null,
  @SerializedName("properties")
  val properties: MapFilter? = null
)
