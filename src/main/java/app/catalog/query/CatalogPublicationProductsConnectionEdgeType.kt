/*
 * Exposes the GraphQL object type "CatalogPublicationProductsConnectionEdge" through a single
 * companion-level value, declaring no interfaces.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogPublicationProductsConnectionEdgeType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("CatalogPublicationProductsConnectionEdge").build()
  }
}
