/*
 * Describes the schema object type CatalogAppSettingsConnectionEdge, built once without listing
 * interfaces.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogAppSettingsConnectionEdgeType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogAppSettingsConnectionEdge").build()
  }
}
