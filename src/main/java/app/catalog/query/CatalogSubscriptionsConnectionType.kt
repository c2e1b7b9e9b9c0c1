/*
 * Supplies the CatalogSubscriptionsConnection object type, built once when the companion is first
 * accessed and shared afterwards.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogSubscriptionsConnection".
 */
public class CatalogSubscriptionsConnectionType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogSubscriptionsConnection").build()
  }
}
