/*
 * Supplies the CatalogCollectionsConnection object type under a Kotlin class name shorter than its
 * schema name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogCollectionsConnection".
 */
public class CollectionsConnection {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogCollectionsConnection").build()
  }
}
