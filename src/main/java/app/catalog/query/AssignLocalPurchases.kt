/*
 * Exposes the result type of assignLocalPurchases; selections see the schema name
 * AssignLocalPurchasesResult, not the class name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "AssignLocalPurchasesResult", the result of the assignLocalPurchases mutation.
 */
public class AssignLocalPurchases {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AssignLocalPurchasesResult").build()
  }
}
