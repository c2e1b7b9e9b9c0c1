/*
 * Supplies the object type that pages content search results; the builder gives it a name and
 * nothing else.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogSearchConnection".
 */
public class CatalogSearchConnectionType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogSearchConnection").build()
  }
}
