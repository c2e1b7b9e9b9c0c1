/*
 * Checks that DefaultKioskManager's resetLocalData deletes only the downloaded issues tied to the
 * account. The three downloaded issues are first synced into the fixture's repository from queued
 * issue details. The issue content manager stub reports them as downloaded and records every
 * deletion.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import app.issue.ContentIssue
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.catalog.graphql.issueDetails
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultKioskManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val fixture = CatalogServerFixture(application)
    private val deleted = mutableListOf<String>()
    private val downloaded = listOf("bought", "account-bound", "free")

    /**
     * Only the repository, application, content manager and dispatchers are real collaborators;
     * every other one is unsupported().
     */
    private val kioskManager = DefaultKioskManager(
        accountService = unsupported(),
        purchasesManager = unsupported(),
        subscriptionCodesManager = unsupported(),
        catalogRepository = fixture.repository,
        appLifecycleService = unsupported(),
        application = application,
        issueContentManager = object : IssueContentManager by unsupported() {
            override suspend fun getDownloadedIssueIds() = downloaded

            override suspend fun deleteIssue(issue: ContentIssue) {
                deleted += issue.id
            }
        },
        entitlementManager = unsupported(),
        downloadableIssueService = unsupported(),
        trackingManager = unsupported(),
        dispatcherProvider = DefaultDispatcherProvider(),
        persistentDataService = unsupported(),
    )

    @After
    fun close() {
        fixture.close()
    }

    @Test
    fun resetOnLogoutDeletesTheIssuesOnlyTheAccountsEntitlementHolds() = runBlocking {
        // bought can also be bought singly and free has FREE access, so only account-bound depends
        // on the entitlement alone.
        fixture.enqueueIssueDetails(
            issueDetails("bought", purchasedBy = """["SINGLE_PURCHASE","ENTITLEMENT"]"""),
            issueDetails("account-bound", purchasedBy = """["ENTITLEMENT"]"""),
            issueDetails("free", access = "FREE", purchasedBy = """["ENTITLEMENT"]"""),
        )
        // await ensures the issues are stored before the reset reads them.
        fixture.repository.syncIssues(downloaded).await()

        kioskManager.resetLocalData()

        assertEquals(listOf("account-bound"), deleted)
    }
}
