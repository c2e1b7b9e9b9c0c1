package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogIssueState

/**
 * Function that reads the CatalogIssueState for a given Issue and/or Content.
 */
internal class CollectionsIssueStateFunction(private val repository: GraphQLCatalogRepository) :
    suspend (String, String, Int) -> CatalogIssueState {

    /**
     * Forwards the three arguments to the repository unchanged, so the state reflects whatever the
     * repository holds at call time.
     */
    override suspend operator fun invoke(
        issueId: String,
        contentId: String,
        index: Int
    ): CatalogIssueState {
        return repository.getIssueState(issueId, contentId, index)
    }
}
