/*
 * Schema descriptor naming the GraphQL edge object type of the catalog publications connection.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CatalogPublicationsConnectionEdgeType {
  public companion object {
    public val type: ObjectType =
        ObjectType.Builder("CatalogPublicationsConnectionEdge").build()
  }
}
