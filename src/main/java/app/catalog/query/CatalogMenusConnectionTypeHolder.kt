/*
 * Holds a shared Apollo ObjectType descriptor for CatalogMenusConnection, built once on companion
 * initialization.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CatalogMenusConnectionTypeHolder {
  public companion object {
    public val catalogMenusConnectionType: ObjectType =
        ObjectType.Builder("CatalogMenusConnection").build()
  }
}
