/*
 * Exposes the GraphQL union "AppEntitlementConfig", whose members are the entitlement-config and
 * OAuth-config object types.
 */
package app.catalog.query

import com.apollographql.apollo3.api.UnionType

class AppEntitlementConfigType() {
  companion object  {
    val type: UnionType = UnionType("AppEntitlementConfig", EntitlementConfigType.type,
        OAuthConfigType.type)
  }
}
