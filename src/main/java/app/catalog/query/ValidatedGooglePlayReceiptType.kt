/*
 * Schema descriptor for the GraphQL object type ValidatedGooglePlayReceipt, built from its name
 * alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class ValidatedGooglePlayReceiptType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ValidatedGooglePlayReceipt").build()
  }
}
