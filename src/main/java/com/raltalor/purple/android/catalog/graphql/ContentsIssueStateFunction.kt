package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogIssueState

/**
 * Function that reads the CatalogIssueState for a given Issue and/or Content.
 */
internal class ContentsIssueStateFunction(private val repository: GraphQLCatalogRepository) :
    suspend (String, String, Int) -> CatalogIssueState {

    /**
     * Forwards to the repository unchanged; no argument is checked here, so empty ids reach the
     * repository as given.
     */
    override suspend operator fun invoke(
        issueId: String,
        contentId: String,
        index: Int
    ): CatalogIssueState {
        return repository.getIssueState(issueId, contentId, index)
    }
}
