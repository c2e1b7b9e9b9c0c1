/*
 * Supplies the EntitlementError object type, which EntitlementResultType lists as one of its two
 * union members.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "EntitlementError", a member of the EntitlementResult union.
 */
public class EntitlementErrorType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EntitlementError").build()
  }
}
