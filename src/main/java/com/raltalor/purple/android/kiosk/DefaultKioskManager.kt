/*
 * Implements KioskStore on top of the issue content manager and the GraphQL catalog.
 * resetLocalData walks the downloaded issues and deletes the content only of those the catalog
 * flags with deleteOnLogout, then clears the catalog's cache. deleteIssue removes an issue's
 * package and records an "issue_delete" tracking event.
 */
package com.raltalor.purple.android.kiosk

import account.AccountService
import android.app.Application
import app.content.IssueLookup
import app.issue.ContentIssue
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import mu.KLogging
import persistence.PersistentDataService

/**
 * The kiosk's local store: the downloaded issues (through [issueContentManager]) and the catalog
 * data kept for them.
 */
class DefaultKioskManager(
    private val accountService: AccountService,
    private val purchasesManager: KioskPurchasesManager,
    private val subscriptionCodesManager: SubscriptionCodesManager,
    private val catalogRepository: GraphQLCatalogRepository,
    private val appLifecycleService: LifecycleStateProvider,
    private val application: Application,
    private val issueContentManager: IssueContentManager,
    private val entitlementManager: EntitlementManager,
    private val downloadableIssueService: IssueLookup,
    private val trackingManager: TrackingManager,
    private val dispatcherProvider: DispatcherProvider,
    private val persistentDataService: PersistentDataService,
) : KioskStore {

    /**
     * Deletes the content of the downloaded issues that the catalog marks to be deleted on logout,
     * and the catalog's cached data.
     */
    override suspend fun resetLocalData() = withContext(dispatcherProvider.io) {
        // Only fully downloaded issues take part. Each one is looked up in the catalog by its id.
        issueContentManager.getDownloadedIssueIds().forEach { issueId ->
            val issue = catalogRepository.getIssueById(issueId)
            // Two kinds of issue keep their content: issues the catalog no longer returns (null)
            // and issues without the deleteOnLogout flag.
            if (issue != null && issue.entity.deleteOnLogout) {
                // This path goes straight to the content manager, so logout deletions send no
                // "issue_delete" event.
                issueContentManager.deleteIssue(issue)
            }
        }
        // The cache is cleared only after the loop, because the loop still reads the catalog for
        // each issue.
        catalogRepository.clearCache()
    }

    /**
     * Removes the issue's downloaded package.
     */
    override suspend fun deleteIssue(issue: ContentIssue) {
        issueContentManager.deleteIssue(issue)
        // The event is sent only after deleteIssue returns. If the deletion throws, no event is
        // sent.
        trackingManager.trackActionEvent(ActionEvent(EVENT_DELETE, mapOf(PARAM_ISSUE_ID to issue.id)))
    }


    /**
     * Event name and parameter key of the tracking event that deleteIssue sends.
     */
    companion object : KLogging() {
        private const val EVENT_DELETE = "issue_delete"
        private const val PARAM_ISSUE_ID = "issue_id"
    }
}
