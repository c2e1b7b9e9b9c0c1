/*
 * Exposes the GraphQL union "ContentSearchResult", whose members are the bundle, issue and post
 * search-result types.
 */
package app.catalog.query

import com.apollographql.apollo3.api.UnionType

class ContentSearchResultType() {
  companion object  {
    val type: UnionType = UnionType("ContentSearchResult", BundleSearchResultType.type,
        IssueSearchResultType.type, PostSearchResultType.type)
  }
}
