/*
 * Supplies the edge object type used within collection pages; the builder sets only its schema
 * name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogCollectionsConnectionEdge".
 */
public class CatalogCollectionsConnectionEdgeType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogCollectionsConnectionEdge").build()
  }
}
