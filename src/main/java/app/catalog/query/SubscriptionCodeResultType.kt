/*
 * Holds the ObjectType named SubscriptionCodeResult, shared through the companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class SubscriptionCodeResultType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionCodeResult").build()
  }
}
