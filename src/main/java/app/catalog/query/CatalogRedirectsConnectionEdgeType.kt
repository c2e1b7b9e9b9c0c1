/*
 * Schema descriptor naming the GraphQL edge object type of the catalog redirects connection.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CatalogRedirectsConnectionEdgeType {
  public companion object {
    public val type: ObjectType =
        ObjectType.Builder("CatalogRedirectsConnectionEdge").build()
  }
}
