/*
 * Runs the app against a mocked backend and drives one issue through a first download and a later
 * catalog sync. The route handler answers by GraphQL operation name and records every package URL
 * it serves. The test downloads issue i1 from the home page, then starts the work the app
 * scheduled itself, without waiting for the system to run it. It then waits until the stored
 * package version becomes 2. Finally it checks the stored issue's fields and the order of package
 * downloads.
 */
package com.raltalor.purple.android.catalog

import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.graphql.issueDetails
import com.raltalor.purple.android.catalog.graphql.issueDetailsAnswer
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.catalog
import com.raltalor.purple.android.testing.onePagePackageAnswer
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.testing.webView
import com.raltalor.purple.android.ui.web.WebFragment
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The daily catalog sync in the whole app: the work the app schedules at its start, run as the
 * system's job scheduler has WorkManager run it, brings an issue downloaded through the home page
 * to the state the [backend] answers by then.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class CatalogSynchronizationTest {

    /**
     * Shared by every test of the class; as a class rule it is set up once, before the first test
     * runs.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()

        fun pkg(version: Int) = "http://localhost:8080/content/i1/$version/package.zip"
    }

    /** The server's issue i1 by the time of the sync: version 2, another property, held by a subscription. */
    private val syncAnswer = """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
        "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},
        "edges":[{"content":{"__typename":"Issue","id":"i1","version":2,"access":"PAID","contentLength":4096,
          "previewContentLength":null,"publication":{"id":"p1"},"properties":[{"__typename":"Property","key":"color","value":"blue"}],
          "purchaseData":{"purchased":true,"purchasedBy":["SUBSCRIPTION"]},
          "resources":[{"__typename":"Resource","contentLength":4096,"id":"r-i1","type":"ARCHIVE","url":"${pkg(2)}"}],
          "previewResources":[]}}]}}}}"""

    /**
     * The route handler writes to this list and the test thread reads it, so it uses a list that
     * is safe to share between threads.
     */
    private val packageRequests = CopyOnWriteArrayList<String>()

    @Test
    fun theScheduledSyncStoresTheServersStateOfADownloadedIssueAndDownloadsItsNewVersion() {
        // The body is read from a clone so that the recorded request body stays unread for any
        // other reader. Requests are told apart by the operationName in the JSON body; any request
        // not matched here gets null from this handler.
        backend.routes = { request ->
            val body = request.body.clone().readUtf8()
            when {
                "\"operationName\":\"LocalIssueDetails\"" in body ->
                    MockResponse().setBody(issueDetailsAnswer(issueDetails("i1", access = "FREE", resourceUrl = pkg(1))))
                "\"operationName\":\"IssueSync\"" in body -> MockResponse().setBody(syncAnswer)
                request.requestLine.startsWith("GET http://localhost:8080/content/i1/") ->
                    onePagePackageAnswer().also { packageRequests += request.requestLine.split(" ")[1] }
                else -> null
            }
        }
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }
        val home = activity.screen!!.webView()
        // LocalIssueDetails answers with FREE access and pkg(1), so this first download fetches
        // version 1.
        home.catalog().startDownload("1", """{"issueId":"i1"}""")
        val contents = activity.issueContentManager
        // Waits until the issue counts as downloaded, so the sync has a downloaded issue to
        // update.
        waitUntil { runBlocking { contents.getDownloadedIssueIds() } == listOf("i1") }

        // The cast is needed because processor and workTaskExecutor are only on the implementation
        // type. single() fails unless the app scheduled exactly one work under WORK_NAME.
        val workManager = WorkManager.getInstance(activity) as WorkManagerImpl
        val work = workManager.getWorkInfosForUniqueWork(CatalogSynchronizationWorker.WORK_NAME).get().single()
        // Starts the work through the processor right away, with a token carrying the work's id
        // and generation. The null means no runtime extras are passed.
        WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
            .startWork(StartStopToken(WorkGenerationalId(work.id.toString(), work.generation)), null)

        // The package list changing to version 2 shows that the new version was downloaded. The
        // issue must also still count as downloaded.
        waitUntil {
            runBlocking { contents.getContentPackages() == listOf(ContentPackage("p1/i1", 2)) && contents.getDownloadedIssueIds() == listOf("i1") }
        }
        // Reads the stored issue through the app's own component; the cast fails if it is stored
        // as anything other than an Issue.
        val issue = runBlocking { (activity.application as PurpleApplication).applicationComponent.downloadableIssueService().findByIssueId("i1") } as Issue
        assertEquals(2, issue.version)
        assertEquals(mapOf("color" to "blue"), issue.entity.properties)
        // The sync answer's PAID access and "purchased":true must show up as purchasable and
        // purchased.
        assertTrue(issue.entity.isPurchasable && issue.isPurchased)
        assertEquals(setOf(CatalogPurchaseOption.SUBSCRIPTION), issue.entity.purchasedBy)
        // Exactly two downloads, in order: version 1 from the home page, then version 2 from the
        // sync; version 1 is not fetched again.
        assertEquals(listOf(pkg(1), pkg(2)), packageRequests)
    }
}
