/*
 * Supplies the edge type of content search pages under a Kotlin name that differs from its schema
 * name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogSearchConnectionEdge".
 */
public class SearchResultEdgeType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogSearchConnectionEdge").build()
  }
}
