/*
 * Schema descriptor naming the GraphQL object type for the catalog redirects connection.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CatalogRedirectsConnectionType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogRedirectsConnection").build()
  }
}
