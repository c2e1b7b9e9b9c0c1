/*
 * Exposes the GraphQL object type "IssuePageResult" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class IssuePageResultType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("IssuePageResult").build()
  }
}
