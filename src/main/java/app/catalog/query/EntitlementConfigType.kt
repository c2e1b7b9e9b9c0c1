/*
 * Supplies the EntitlementConfig object type, one of the alternatives that the entitlement
 * configuration union can resolve to.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "EntitlementConfig", a member of the AppEntitlementConfig union.
 */
public class EntitlementConfigType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EntitlementConfig").build()
  }
}
