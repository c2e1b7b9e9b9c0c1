/*
 * Looks up downloadable issues for the IssueLookup interface by querying the GraphQL catalog
 * repository on the IO dispatcher. Some lookups return what the repository's getters give back.
 * The batch and strict lookups fetch issue details, pass the chosen node to saveIssue or
 * savePreviewIssue, and return what that save call returns.
 */
package com.raltalor.purple.android.kiosk

import app.content.IssueLookup
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import dispatchers.DispatcherProvider
import app.issue.ContentIssue as DownloadableIssue
import kotlinx.coroutines.withContext

class CatalogDownloadableIssueService(
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val dispatcherProvider: DispatcherProvider,
) : IssueLookup {
    override suspend fun findByIssueIds(issueIds: List<String>): List<DownloadableIssue> = withContext(dispatcherProvider.io) {
        // Each fetched detail yields at most one result, and mapNotNull drops any detail that
        // matches neither branch. The list can therefore be shorter than issueIds.
        graphQLCatalogRepository.getLocalIssueDetails(issueIds, emptyList(), emptyList(), useVariantIds = true)
            .mapNotNull {
                val previewIssue = it.preview
                // A requested preview with content wins; otherwise use the issue itself if it is available.
                when {
                    // The preview counts only if its own id is among the requested ids. For
                    // example, asking for ["p1"] with a detail whose preview id is p1 and whose
                    // preview has contents saves and returns that preview, even if the main issue
                    // is also published.
                    previewIssue != null && previewIssue.id in issueIds && previewIssue.contents.isNotEmpty() -> {
                        graphQLCatalogRepository.savePreviewIssue(previewIssue)
                    }

                    it.isPublished && it.contents.isNotEmpty() -> {
                        graphQLCatalogRepository.saveIssue(it)
                    }

                    else -> null
                }
            }
    }

    override suspend fun findByExternalId(externalId: String): DownloadableIssue? = withContext(dispatcherProvider.io) {
        graphQLCatalogRepository.getIssueByExternalId(externalId)
    }

    override suspend fun findByAliasStrict(alias: String): DownloadableIssue? = withContext(dispatcherProvider.io) {
        val issuePage = graphQLCatalogRepository.getLocalIssueDetailsPage(aliases = listOf(alias))
        // Only the first node of the page is saved and returned; an empty page yields null without
        // saving anything.
        issuePage.nodes.firstOrNull()?.let {
            graphQLCatalogRepository.saveIssue(it)
        }
    }

    override suspend fun findByExternalIdStrict(externalId: String): DownloadableIssue? = withContext(dispatcherProvider.io) {
        val issuePage = graphQLCatalogRepository.getLocalIssueDetailsPage(externalIssueIds = listOf(externalId))
        issuePage.nodes.firstOrNull()?.let {
            graphQLCatalogRepository.saveIssue(it)
        }
    }

    override suspend fun findByIssueId(issueId: String): DownloadableIssue? = withContext(dispatcherProvider.io) {
        // The preview lookup runs only when the regular issue lookup returns null.
        graphQLCatalogRepository.getIssueById(issueId) ?: graphQLCatalogRepository.getPreviewIssueById(issueId)
    }

    override suspend fun findByAlias(alias: String): DownloadableIssue? = withContext(dispatcherProvider.io) {
        graphQLCatalogRepository.getIssueByAlias(alias)
    }
}
