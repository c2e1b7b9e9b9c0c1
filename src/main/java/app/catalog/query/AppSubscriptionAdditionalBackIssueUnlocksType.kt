/*
 * Schema descriptor for the GraphQL object type AppSubscriptionAdditionalBackIssueUnlocks, built
 * from its name alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class AppSubscriptionAdditionalBackIssueUnlocksType {
  public companion object {
    public val type: ObjectType =
        ObjectType.Builder("AppSubscriptionAdditionalBackIssueUnlocks").build()
  }
}
