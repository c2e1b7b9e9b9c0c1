/*
 * Exposes the GraphQL object type "CatalogPublicationProductsConnection" through a single
 * companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogPublicationProductsConnectionType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("CatalogPublicationProductsConnection").build()
  }
}
