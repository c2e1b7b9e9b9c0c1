/*
 * Supplies the Collection object type; the Kotlin class name differs from the schema name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Collection".
 */
public class CatalogCollection {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Collection").build()
  }
}
