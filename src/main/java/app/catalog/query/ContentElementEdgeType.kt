/*
 * Supplies the edge type of a collection's elements connection under a Kotlin name unlike its
 * schema name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogCollectionElementsConnectionEdge".
 */
public class ContentElementEdgeType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogCollectionElementsConnectionEdge").build()
  }
}
