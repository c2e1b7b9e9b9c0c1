/*
 * Brings the locally stored catalog issues and their previews up to date with the server's sync
 * answer. synchronize reads the stored issues and previews, then pages through the sync query
 * keyed by the stored ids. It rebuilds each issue and preview from its server state with the two
 * synced extension functions and writes them in one database transaction. Only after that does it
 * ask the content manager to update each one.
 */
package com.raltalor.purple.android.catalog

import android.app.Application
import app.graphql.adapters.IssueSyncConnectionFields
import com.raltalor.purple.android.bookmarks.BookmarkManager
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.isDeletedOnLogout
import com.raltalor.purple.android.catalog.graphql.toCatalogPurchaseOptions
import com.raltalor.purple.android.catalog.graphql.toContentEntity
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mu.KLogging
import persistence.PersistentDataService

/**
 * Synchronises the issues stored in the [catalogDatabase] (and their previews) through the
 * repository's issue sync query: their version, size, access, purchase state (and with it whether
 * they are deleted on logout), properties and contents become the server's. All answer pages are
 * read before anything is stored, so a failed sync leaves the stored issues as they were. Then a
 * downloaded package of an older version is replaced by the new version, which is downloaded.
 * The other services the component hands in go unused: the purchase state comes with the server's
 * answer, removing issues is the cleanup's and the logout's, and the sync keeps no state of its own.
 */
class GraphQLCatalogSynchronizer(
    @Suppress("unused") application: Application,
    private val repository: GraphQLCatalogRepository,
    @Suppress("unused") purchasesManager: KioskPurchasesManager,
    @Suppress("unused") kioskManager: KioskStore,
    private val issueContentManager: IssueContentManager,
    @Suppress("unused") issueCleanupManager: IssueCleanupManager,
    private val catalogDatabase: CatalogDatabase,
    @Suppress("unused") persistentDataService: PersistentDataService,
    @Suppress("unused") bookmarkManager: BookmarkManager,
) : CatalogSynchronizer {

    override suspend fun synchronize() {
        val issues = repository.getIssues()
        // When no issues are stored, the sync query is never sent and nothing is written.
        if (issues.isEmpty()) return
        val previews = repository.getPreviewIssues()
        // Only ids are sent. The set drops duplicates, so each id is asked for once.
        val ids = issues.map { it.id }.toSet()
        // Server states are kept by issue id. Edges whose content is not an issue are skipped by
        // mapNotNull, and a repeated id keeps its last state.
        val states = HashMap<String, IssueSyncConnectionFields.Issue>()
        // after starts null for the first page and then takes each page's endCursor. The loop runs
        // again only while hasNextPage is true, so a one-page answer makes exactly one call.
        var after: String? = null
        do {
            val page = repository.getIssueSyncDetails(ids, after).issueSyncConnectionFields
            page.edges.mapNotNull { it.content.onIssue }.forEach { states[it.id] = it }
            after = page.pageInfo.pageInfoFields.endCursor
        } while (page.pageInfo.pageInfoFields.hasNextPage)
        // A stored issue missing from the answer is left out of synced and stays as stored. For
        // example, 10 stored issues with 8 states give 8 synced entries keyed by id, and the log
        // then reads 8 of 10.
        val synced = issues.mapNotNull { issue -> states[issue.id]?.let { issue.synced(it) } }.associateBy { it.id }
        // A preview is synced only when its issue was. getValue cannot miss, because every synced
        // id came from states.
        val syncedPreviews = previews.mapNotNull { preview ->
            synced[preview.entity.issueId]?.let { preview.synced(it, states.getValue(it.id)) }
        }
        // The database work runs on the IO dispatcher. Issues and previews are written in one
        // transaction, so they are committed together or not at all.
        withContext(Dispatchers.IO) {
            catalogDatabase.runInTransaction {
                catalogDatabase.issueDao().insert(synced.values.toList())
                catalogDatabase.previewIssueDao().insert(syncedPreviews)
            }
        }
        (synced.values + syncedPreviews).forEach { issueContentManager.updateIssue(it) }
        logger.info { "Synchronised ${synced.size} of ${issues.size} stored issues" }
    }

    /**
     * Keeps the stored entity's other fields and the publication and takes the rest from the
     * server state. For example, access FREE gives isPurchasable false, and any other access gives
     * true. Null property values become empty strings, and a repeated key keeps its last value.
     */
    private fun Issue.synced(state: IssueSyncConnectionFields.Issue) = Issue(
        entity = entity.copy(
            version = state.version,
            contentLength = state.contentLength,
            isPurchasable = state.access != Access.FREE,
            isPurchased = state.purchaseData.purchased,
            purchasedBy = state.purchaseData.purchasedBy.toCatalogPurchaseOptions(),
            deleteOnLogout = isDeletedOnLogout(state.access, state.purchaseData.purchasedBy.toCatalogPurchaseOptions()),
            properties = state.properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
        ),
        publication = publication,
        contents = state.issueResources.resources.map { it.issueResourceFields.toContentEntity(id, null, state.version) },
    )

    /**
     * Keeps the preview's stored length when the server sends no previewContentLength, and links
     * the preview to the issue already synced. Its contents come from previewResources, with the
     * preview's own id in the second slot of toContentEntity. Issue contents put the issue id in
     * the first slot instead.
     */
    private fun PreviewIssue.synced(issue: Issue, state: IssueSyncConnectionFields.Issue) = PreviewIssue(
        entity = entity.copy(version = state.version, contentLength = state.previewContentLength ?: entity.contentLength),
        issue = issue,
        contents = state.issueResources.previewResources.map { it.issueResourceFields.toContentEntity(null, id, state.version) },
    )

    companion object : KLogging()
}
