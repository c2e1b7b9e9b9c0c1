/*
 * Holds the ObjectType named SubscriptionCodesResult, shared through the companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class SubscriptionCodesResultType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionCodesResult").build()
  }
}
