/*
 * Gson-mapped named collection whose elements, when present, arrive as one page of EmptyMarker
 * nodes.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class CatalogCollection(
  @SerializedName("id")
  val id: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("properties")
  val properties: Map<String, String>,
  @SerializedName("elements")
  val elements: Page<EmptyMarker>?
)
