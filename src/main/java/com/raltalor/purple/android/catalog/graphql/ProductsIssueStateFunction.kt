package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogIssueState

/**
 * Function that reads the CatalogIssueState for a given Issue and/or Content.
 */
internal class ProductsIssueStateFunction(private val repository: GraphQLCatalogRepository) :
    suspend (String, String, Int) -> CatalogIssueState {

    override suspend operator fun invoke(
        issueId: String,
        contentId: String,
        index: Int
    ): CatalogIssueState {
        // Forwards to the repository unchanged; the index is passed as given with no range check.
        return repository.getIssueState(issueId, contentId, index)
    }
}
