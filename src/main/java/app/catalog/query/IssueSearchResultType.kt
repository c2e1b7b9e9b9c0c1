/*
 * Exposes the GraphQL object type "IssueSearchResult" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class IssueSearchResultType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("IssueSearchResult").build()
  }
}
