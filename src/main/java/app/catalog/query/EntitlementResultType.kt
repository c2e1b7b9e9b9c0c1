/*
 * Builds the EntitlementResult union from the error and user-data object types. Referencing their
 * companions ensures both are initialized before the union is built.
 */
package app.catalog.query

import com.apollographql.apollo3.api.UnionType

/**
 * Union "EntitlementResult" returned by login, loginWithExternalToken and refreshAccessToken:
 * either an error or the user's tokens.
 */
public class EntitlementResultType {
  public companion object {
    public val type: UnionType = UnionType("EntitlementResult", EntitlementErrorType.type,
        EntitlementUserDataType.type)
  }
}
