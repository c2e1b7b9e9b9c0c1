/*
 * Supplies the OAuthConfig object type, an alternative to EntitlementConfig within the entitlement
 * configuration union.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "OAuthConfig", a member of the AppEntitlementConfig union.
 */
public class OAuthConfigType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("OAuthConfig").build()
  }
}
