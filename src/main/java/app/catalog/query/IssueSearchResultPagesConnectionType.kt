/*
 * Schema descriptor naming the GraphQL object type for the issue search result pages connection.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class IssueSearchResultPagesConnectionType {
  public companion object {
    public val type: ObjectType =
        ObjectType.Builder("IssueSearchResultPagesConnection").build()
  }
}
