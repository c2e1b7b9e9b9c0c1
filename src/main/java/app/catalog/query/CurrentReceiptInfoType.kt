/*
 * Schema descriptor for the GraphQL object type CurrentReceiptInfo, built from its name alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class CurrentReceiptInfoType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CurrentReceiptInfo").build()
  }
}
