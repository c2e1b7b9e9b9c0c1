package com.raltalor.purple.android.kiosk

import android.app.Application
import app.issue.ContentIssue
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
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

    private val kioskManager = DefaultKioskManager(
        accountService = unsupported(),
        purchasesManager = unsupported(),
        subscriptionCodesManager = unsupported(),
        catalogRepository = fixture.repository,
        appLifecycleService = unsupported(),
        application = application,
        issueContentManager = object : IssueContentManager by unsupported() {
            override suspend fun getDownloadedIssueIds() = listOf("kept", "account-bound")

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

    private fun store(id: String, deleteOnLogout: Boolean) = runBlocking {
        fixture.repository.saveIssue(
            Issue(
                IssueEntity(
                    id = id, version = 1, name = id, alias = null, externalId = null, contentLength = 1,
                    publicationDate = 0, productId = null, isPurchasable = true, isPurchased = true,
                    purchasedBy = emptySet(), isComingSoon = false, deleteOnLogout = deleteOnLogout,
                    properties = emptyMap(), publicationId = "p1"
                ),
                PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()),
                emptyList()
            )
        )
    }

    @Test
    fun resetDeletesOnlyTheIssuesMarkedToBeDeletedOnLogout() = runBlocking {
        store("kept", deleteOnLogout = false)
        store("account-bound", deleteOnLogout = true)

        kioskManager.resetLocalData()

        assertEquals(listOf("account-bound"), deleted)
    }
}
