/*
 * Converts a content search response into a catalog search result, handing the repository's
 * issue-state lookup to the conversion.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.SearchResult
import app.graphql.adapters.ContentSearchResponse

class SearchContentMapper(private val repository: GraphQLCatalogRepository) {
    suspend operator fun invoke(data: ContentSearchResponse.ContentSearchData): SearchResult? {
        return data.contentSearchResult.toContentSearchResult(repository::getIssueState)
    }
}
