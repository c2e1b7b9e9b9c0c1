/*
 * Tests the catalog bridge under Robolectric by calling its methods with a callback id and JSON
 * arguments, then reading the JavaScript it evaluates on the WebView. The callback helper polls
 * the shadow WebView's last evaluated script and parses its arguments into a JSON array of
 * callback id, error and result, or event name and payload. Fakes built on unsupported() replace
 * only the members each test needs, and they share state with the tests. That state is the lists
 * of started, paused and deleted ids, the login and content status flows, and the connectivity
 * flag. CatalogServerFixture supplies a mock GraphQL server and the repository the bridge reads
 * from, and both are closed after each test together with the bridge.
 */
package com.raltalor.purple.android.ui.web.catalog

import account.AccountService
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import app.content.IndexingState
import app.issue.ContentIssue
import app.issue.ContentKey
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import com.raltalor.purple.android.testing.unsupported
import core.ContentStatus
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogJavaScriptInterfaceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's shadow of this WebView keeps only the last script passed to it, which is all
     * the callback helper inspects.
     */
    private val webView = WebView(context)

    /** Content stored on the device: publication p1 / issue i1 in version 2 is ready. */
    private val issueContentManager = object : IssueContentManager by unsupported() {
        // Ids take the form publication/issue, so only issue i1 of publication p1 counts as stored
        // on the device.
        override suspend fun getLocalContentIds() = listOf("p1/i1")
        // Only version 2 of p1/i1 has a status; any other id or version gets null, which the state
        // tests rely on to tell installed issues from others.
        override suspend fun fetchContentStatus(contentId: String, version: Int): ContentStatus? =
            if (contentId == "p1/i1" && version == 2) ContentStatus(IndexingState.Ready, false) else null
        // The key pairs a session id with the issue id, not the publication. For any other key or
        // version the !! throws. For the matching one, contentStatus is turned into an empty list
        // while it holds null and into a one-element list once set.
        override fun observeContentStatus(key: ContentKey, version: Int) =
            contentStatus.takeIf { key == ContentKey("session-1", "i1") && version == 2 }!!.map { listOfNotNull(it) }
        override suspend fun startDownloads(issues: List<ContentIssue>) {
            // Appends in call order, so tests can compare the whole list, for example
            // listOf("i1").
            startedDownloads += issues.map { it.id }
        }
        override suspend fun pauseDownload(issue: ContentIssue) {
            pausedDownloads += issue.id
        }
    }
    /**
     * These lists are declared after the fake that fills them; they are only touched when its
     * methods run, after construction has finished.
     */
    private val startedDownloads = mutableListOf<String>()
    private val pausedDownloads = mutableListOf<String>()
    /**
     * Starts as null so observers first receive an empty list; the listener test sets it to
     * trigger a state event.
     */
    private val contentStatus = MutableStateFlow<ContentStatus?>(null)
    private val deletedContents = mutableListOf<String>()

    /**
     * Shared with the entitlement fake, so assigning a value here is how the invalidation test
     * simulates login.
     */
    private val loginState = MutableStateFlow(EntitlementManager.LoginState.LOGGED_OUT)
    /**
     * Read on every isConnected call, so a test can go offline by setting it before calling the
     * bridge.
     */
    private var connected = true

    private val entitlementManager = object : EntitlementManager by unsupported() {
        override val loginStateFlowPublic = loginState
        // No token is ever available, so requests go out without one.
        override fun getAccessToken(): String? = null
    }
    /**
     * The fixture gets the same fakes as the bridge, so the repository and the bridge see the same
     * login state and local content.
     */
    private val fixture = CatalogServerFixture(context, entitlementManager, issueContentManager)
    private val server = fixture.server
    private val repository = fixture.repository

    /**
     * Members no test overrides are left to unsupported(); issueCleanupManager has no overrides at
     * all.
     */
    private val bridge = CatalogJavaScriptInterface(
        webView = webView,
        dispatcherProvider = DefaultDispatcherProvider(),
        catalogRepository = repository,
        kioskManager = object : KioskStore by unsupported() {
            override suspend fun deleteIssue(issue: ContentIssue) {
                // Only records the id; the repository row is removed separately, which the delete
                // test checks with getIssueById.
                deletedContents += issue.id
            }
        },
        issueContentManager = issueContentManager,
        kioskPurchasesManager = object : KioskPurchasesManager by unsupported() {
            // Never emits, so no store purchases are ever reported.
            override val purchases = emptyFlow<List<String>>()
        },
        subscriptionCodesManager = object : SubscriptionCodesManager by unsupported() {
            override fun observeSubscriptionCodes() = emptyFlow<List<com.raltalor.purple.android.kiosk.purchases.SubscriptionCode>>()
        },
        entitlementManager = entitlementManager,
        issueCleanupManager = unsupported(),
        connectivityService = object : ConnectivityService {
            // Evaluated at call time, not captured when the bridge is built.
            override fun isConnected() = connected
        },
        accountService = object : AccountService by unsupported() {
            override val accountState = emptyFlow<AccountEvent>()
        },
    )

    @After
    fun close() {
        // The bridge is cancelled before the fixture closes its server and repository.
        bridge.cancel()
        fixture.close()
    }

    /**
     * Waits for the page's callback and returns its arguments: callback id, error, result.
     */
    private fun callback(function: String = "window.onJavaScriptApiCallback"): JsonArray {
        // Loops until the last script starts with the expected function or ten seconds pass. Each
        // turn idles the main looper to run posted work and then sleeps 10 ms so background
        // coroutines can progress.
        val shadowWebView = shadowOf(webView)
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowWebView.lastEvaluatedJavascript?.startsWith(function) != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val script = shadowWebView.lastEvaluatedJavascript
        // The script is used as the failure message, so a timeout shows whatever was last
        // evaluated.
        assertTrue(script, script.startsWith("$function("))
        // Drops everything up to the first parenthesis and the final one, then wraps the rest in
        // brackets. For example, fn("cb-1",null,{"a":1}) becomes ["cb-1",null,{"a":1}].
        return JsonParser.parseString("[" + script.substringAfter("(").removeSuffix(")") + "]").asJsonArray
    }

    private val publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap())

    /**
     * Saves a purchased issue at version 2 under publication p1, matching the fake's local
     * content, so issue i1 reads as installed.
     */
    private fun storedIssue(id: String) = runBlocking {
        repository.saveIssue(
            Issue(
                IssueEntity(
                    id = id, version = 2, name = "Issue $id", alias = "alias-$id", externalId = "ext-$id",
                    contentLength = 2048, publicationDate = 1_700_000_000_000, productId = null,
                    isPurchasable = false, isPurchased = true, purchasedBy = emptySet(), isComingSoon = false,
                    deleteOnLogout = false, properties = emptyMap(), publicationId = "p1"
                ),
                publication,
                listOf(ContentEntity("http://localhost/$id.zip", 2048, null, "ARCHIVE", CatalogIssueContentType.CONTENT_BUNDLE, id, null, 2))
            )
        )
    }

    @Test
    fun contentsPageIsSentToThePageCallback() {
        // The only queued response: one purchased issue i1, version 2, in a page with no next
        // page.
        server.enqueue(
            MockResponse().setBody(
                """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
          "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":"cursor-1"},"totalCount":1,
          "edges":[{"content":{"__typename":"Issue","id":"i1","version":2,"name":"Spring","description":"The spring issue",
            "index":0,"alias":"spring","externalId":null,"publicationDate":"2024-03-01T00:00:00Z","unpublishDate":null,
            "lastModified":"2024-03-02T00:00:00Z","access":"PAID","publication":{"id":"p1","type":"KIOSK"},
            "productId":"prod-1","properties":[],"thumbnails":[],
            "purchaseData":{"purchased":true,"purchasedBy":["SUBSCRIPTION"]},
            "contentLength":2048,"previewContentLength":512,"numberOfPages":40}}]}}}}"""
            )
        )

        bridge.getContents("cb-1", """{"first":10,"contentFilter":{"id":{"value":"i1"}}}""")

        // The three arguments are the callback id, the error, which is JSON null on success, and
        // the page.
        val (callbackId, error, page) = callback().toList()
        assertEquals("cb-1", callbackId.asString)
        assertTrue(error.isJsonNull)
        assertEquals(1, page.asJsonObject["totalCount"].asInt)
        assertEquals("i1", page.asJsonObject["nodes"].asJsonArray[0].asJsonObject["id"].asString)
        // the page's arguments reach the query
        val variables = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject["variables"].asJsonObject
        assertEquals(10, variables["first"].asInt)
    }

    @Test
    fun missingProductIdIsAnsweredWithAnError() {
        // The empty object has no productId, so the bridge answers with an error before sending
        // any request, as requestCount 0 confirms.
        bridge.getProducts("cb-2", "{}")

        val (_, error, result) = callback().toList()
        assertEquals("INVALID_ARGUMENT", error.asJsonObject["code"].asString)
        assertEquals("No valid productId provided", error.asJsonObject["message"].asString)
        assertTrue(result.isJsonNull)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun issueStatesComeFromTheStoredContent() {
        // i1 at version 2 matches the stored content, while i2 has no local content at all.
        bridge.getIssueStates("cb-3", """{"issues":[{"issueId":"i1","version":2},{"issueId":"i2","version":1}]}""")

        val states = callback()[2].asJsonObject
        assertEquals("INSTALLED", states["i1"].asJsonObject["installState"].asString)
        assertEquals(100, states["i1"].asJsonObject["progress"].asInt)
        // no local content: not installed, without asking for its status
        assertEquals("NOT_INSTALLED", states["i2"].asJsonObject["installState"].asString)
        assertEquals("i2", states["i2"].asJsonObject["issueId"].asString)
    }

    @Test
    fun localIssuesCarryTheStateOfTheirContent() {
        storedIssue("i1")

        bridge.getLocalIssues("cb-4")

        val issue = callback()[2].asJsonObject["issues"].asJsonArray.single().asJsonObject
        assertEquals("i1", issue["id"].asString)
        // The stored externalId is reported under the isbn key.
        assertEquals("ext-i1", issue["isbn"].asString)
        assertEquals("INSTALLED", issue["state"].asJsonObject["installState"].asString)
    }

    @Test
    fun deleteIssuesRemovesFoundIssuesAndReportsUnknownOnes() {
        storedIssue("i1")

        // "nope" was never stored, so it is reported as NOT_FOUND while i1 is deleted.
        bridge.deleteIssues("cb-5", """{"issueIds":["i1","nope"]}""")

        val results = callback()[2].asJsonObject["results"].asJsonObject
        assertTrue(results["i1"].asJsonObject["success"].asBoolean)
        assertEquals("NOT_FOUND", results["nope"].asJsonObject["errorCode"].asString)
        assertEquals(listOf("i1"), deletedContents)
        assertNull(runBlocking { repository.getIssueById("i1") })
    }

    @Test
    fun pauseDownloadsPausesFoundIssuesAndReportsUnknownOnes() {
        storedIssue("i1")

        bridge.pauseDownloads("cb-9", """{"issueIds":["i1","nope"]}""")

        val results = callback()[2].asJsonObject["results"].asJsonObject
        assertTrue(results["i1"].asJsonObject["paused"].asBoolean)
        assertEquals("NOT_FOUND", results["nope"].asJsonObject["errorCode"].asString)
        assertEquals(listOf("i1"), pausedDownloads)
    }

    @Test
    fun startDownloadFailsWithNetworkWhenOffline() {
        // Set before the call, so the bridge fails without reaching the server.
        connected = false

        bridge.startDownload("cb-6", """{"issueId":"i1"}""")

        assertEquals("NETWORK", callback()[1].asJsonObject["code"].asString)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun loginStateChangeInvalidatesTheCatalog() {
        bridge.addInvalidationListener()
        // Idling lets the listener start collecting before the login state changes.
        shadowOf(Looper.getMainLooper()).idle()

        loginState.value = EntitlementManager.LoginState.LOGGING_IN
        shadowOf(Looper.getMainLooper()).idle()
        // only a finished login invalidates, not its start
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        // No idle follows; the callback helper idles while it waits for the event.
        loginState.value = EntitlementManager.LoginState.LOGGED_IN

        // For events, the first argument is the event name rather than a callback id.
        assertEquals("catalog.invalidation", callback("window.onJavaScriptApiEvent")[0].asString)
    }

    /**
     * Builds one GraphQL edge for an issue at version 1 with a single archive resource; only the
     * purchased flag varies.
     */
    private fun issueNode(id: String, purchased: Boolean) = """
        {"content":{"__typename":"Issue","id":"$id","version":1,"name":"Issue $id","alias":null,"externalId":null,
          "contentLength":4096,"previewContentLength":null,"publicationDate":"2024-03-01T00:00:00Z","access":"PAID",
          "productId":null,"properties":[],
          "publication":{"id":"p1","name":"Weekly","type":"KIOSK","properties":[],"tocSettings":{"pageLabelsEnabled":true,"style":"LARGE"}},
          "purchaseData":{"purchased":$purchased,"purchasedBy":[]},
          "resources":[{"__typename":"Resource","contentLength":4096,"id":"r-$id","type":"ARCHIVE","url":"http://localhost/$id.zip"}],
          "previewResources":[]}}"""

    @Test
    fun startDownloadsStartsPurchasedIssuesAndReportsTheOthers() {
        server.enqueue(
            MockResponse().setBody(
                """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
                  "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":2,"edges":[
                  ${issueNode("i1", purchased = true)}, ${issueNode("i2", purchased = false)}]}}}}"""
            )
        )

        // i1 is purchased, i2 is not, and "nope" is missing from the server response.
        bridge.startDownloads("cb-7", """{"issueIds":["i1","i2","nope"]}""")

        val results = callback()[2].asJsonObject["results"].asJsonObject
        assertTrue(results["i1"].asJsonObject["success"].asBoolean)
        assertEquals("PAYMENT_REQUIRED", results["i2"].asJsonObject["errorCode"].asString)
        assertEquals("NOT_FOUND", results["nope"].asJsonObject["errorCode"].asString)
        // only the purchased issue is stored and handed to the download
        assertEquals(listOf("i1"), startedDownloads)
        runBlocking {
            assertEquals("i1", repository.getIssueById("i1")?.id)
            assertNull(repository.getIssueById("i2"))
        }
    }

    @Test
    fun issueStateListenerSendsTheChangedStateOfItsIssue() {
        val params = """{"sessionId":"session-1","issueId":"i1","version":2}"""
        bridge.addIssueStateListener(params)
        // Registering the same session, issue and version twice throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { bridge.addIssueStateListener(params) }
        // the listener observes the content status before it changes
        val deadline = System.currentTimeMillis() + 10_000
        // subscriptionCount rises once the listener collects contentStatus; the loop fails after
        // ten seconds if that never happens.
        while (contentStatus.subscriptionCount.value == 0) {
            assertTrue("the listener never observed the content status", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Ready with the flag set to true is expected to come out as INSTALLED with
        // updateAvailable true.
        contentStatus.value = ContentStatus(IndexingState.Ready, true)

        val (tag, state) = callback("window.onJavaScriptApiEvent").toList()
        // The event tag is built from the issue id and version, here issueState_i1_2.
        assertEquals("issueState_i1_2", tag.asString)
        assertEquals("INSTALLED", state.asJsonObject["installState"].asString)
        assertTrue(state.asJsonObject["updateAvailable"].asBoolean)
    }
}
