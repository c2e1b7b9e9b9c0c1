/*
 * Holds one compiled ObjectType named CatalogSubscriptionsConnectionEdge, built once when its
 * companion object initializes.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogSubscriptionsConnectionEdge".
 */
public class SubscriptionEdge {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogSubscriptionsConnectionEdge").build()
  }
}
