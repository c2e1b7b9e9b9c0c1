/*
 * Schema descriptor for the GraphQL object type AppSubscription, built from its name alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class AppSubscriptionType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AppSubscription").build()
  }
}
