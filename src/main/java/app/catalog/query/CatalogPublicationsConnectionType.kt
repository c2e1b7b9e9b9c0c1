/*
 * Schema descriptor naming the GraphQL object type for the catalog publications connection.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CatalogPublicationsConnectionType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogPublicationsConnection").build()
  }
}
