/*
 * Supplies the EntitlementUserData object type, the second member EntitlementResultType places in
 * its union after the error type.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "EntitlementUserData", a member of the EntitlementResult union.
 */
public class EntitlementUserDataType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EntitlementUserData").build()
  }
}
