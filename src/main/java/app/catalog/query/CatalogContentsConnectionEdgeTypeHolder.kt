/*
 * Supplies one Apollo ObjectType descriptor named CatalogContentsConnectionEdge, built a single
 * time and shared through the companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CatalogContentsConnectionEdgeTypeHolder {
  public companion object {
    public val catalogContentsConnectionEdgeType: ObjectType =
        ObjectType.Builder("CatalogContentsConnectionEdge").build()
  }
}
