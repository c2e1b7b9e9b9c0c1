/*
 * Exposes a single Apollo ObjectType for the GraphQL type CatalogContentsConnection, built when
 * the companion object initializes.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogContentsConnectionType {
  companion object {
    val catalogContentsConnection: ObjectType =
        ObjectType.Builder("CatalogContentsConnection").build()
  }
}
