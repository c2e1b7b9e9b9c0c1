/*
 * Supplies the connection type that pages a collection's elements, built once and shared through
 * the companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogCollectionElementsConnection".
 */
public class CatalogCollectionElementsConnection {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogCollectionElementsConnection").build()
  }
}
