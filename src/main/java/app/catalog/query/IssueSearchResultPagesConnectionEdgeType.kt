/*
 * Schema descriptor naming the GraphQL edge object type of the issue search result pages
 * connection.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class IssueSearchResultPagesConnectionEdgeType {
  public companion object {
    public val type: ObjectType =
        ObjectType.Builder("IssueSearchResultPagesConnectionEdge").build()
  }
}
