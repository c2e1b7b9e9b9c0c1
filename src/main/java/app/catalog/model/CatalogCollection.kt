package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Named collection whose elements page is nullable and typed with EmptyMarker.
 */
data class CatalogCollection(
  @c_2("id")
  val id: String,
  @c_2("name")
  val name: String,
  @c_2("properties")
  val properties: Map<String, String>,
  @c_2("elements")
  val elements: Page<EmptyMarker>?
)
