/*
 * Checks CatalogDownloadableIssueService against the shared catalog server fixture: it looks up
 * issue and preview ids, stores what the catalog returns in the repository and only then hands it
 * out. Both dispatchers are Unconfined, so the service runs on the test thread inside runBlocking.
 */
package com.raltalor.purple.android.kiosk

import android.content.Context
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.catalog.graphql.issueDetails
import dispatchers.DispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogDownloadableIssueServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val fixture = CatalogServerFixture(context)
    private val repository = fixture.repository
    private val service = CatalogDownloadableIssueService(repository, object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    })

    @After
    fun close() {
        fixture.close()
    }

    @Test
    fun requestedIssuesAndPreviewsAreStoredBeforeTheyAreHandedOut() {
        val previewResource =
            """[{"__typename":"Resource","contentLength":100,"id":"pr","type":"ARCHIVE","url":"http://localhost/p.zip"}]"""
        // Queues the catalog's details for three issues: i1 plain, i2 with a preview archive, and
        // i3 published in the future.
        fixture.enqueueIssueDetails(
            issueDetails("i1"),
            issueDetails("i2", previewLength = "100", previewResources = previewResource),
            issueDetails("i3", publicationDate = "2999-01-01T00:00:00Z"),
        )

        // The "preview_" prefix asks for the preview of i2 rather than for the issue itself.
        val found = runBlocking { service.findByIssueIds(listOf("i1", "preview_i2", "i3")) }

        // the published issue is stored, the requested preview instead of its issue, the issue
        // published in the future not at all
        assertEquals(listOf("i1", "preview_i2"), found.map { it.id })
        assertEquals(listOf("http://localhost/i1.zip"), (found[0] as Issue).contents.map { it.uri })
        assertEquals(listOf("http://localhost/p.zip"), (found[1] as PreviewIssue).contents.map { it.uri })
        // Reading back from the repository shows that what was handed out was also stored, and
        // that i3 was never saved.
        runBlocking {
            assertEquals(found[0], repository.getIssueById("i1"))
            assertEquals(found[1], repository.getPreviewIssueById("preview_i2"))
            assertNull(repository.getIssueById("i3"))
            assertEquals(found[0], service.findByIssueId("i1"))
        }
    }
}
