package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogIssueState

/**
 * Function that reads the CatalogIssueState for a given Issue and/or Content.
 */
internal class PublicationContentsIssueStateFunction(private val repository: GraphQLCatalogRepository) :
    suspend (String, String, Int) -> CatalogIssueState {

    override suspend operator fun invoke(
        issueId: String,
        contentId: String,
        index: Int
    ): CatalogIssueState {
        // Forwards to the repository unchanged, so publication contents share the repository's
        // state lookup with other catalog paths.
        return repository.getIssueState(issueId, contentId, index)
    }
}
