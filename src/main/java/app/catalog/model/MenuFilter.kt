package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Filter tree for menus; AND and OR hold nested filters, and every unset field defaults to null.
 */
data class MenuFilter(
  @c_2("AND")
  val and: List<MenuFilter>? = null,
  @c_2("OR")
  val or: List<MenuFilter>? = null,
  @c_2("name")
  val name: StringFilter? = null,
  @c_2("properties")
  val properties: MapFilter? = null
)
