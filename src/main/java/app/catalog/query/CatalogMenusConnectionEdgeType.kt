/*
 * Exposes the GraphQL object type "CatalogMenusConnectionEdge" through a single companion-level
 * value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogMenusConnectionEdgeType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("CatalogMenusConnectionEdge").build()
  }
}
