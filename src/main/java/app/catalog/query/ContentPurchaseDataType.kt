/*
 * Exposes the GraphQL object type "ContentPurchaseData" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class ContentPurchaseDataType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("ContentPurchaseData").build()
  }
}
