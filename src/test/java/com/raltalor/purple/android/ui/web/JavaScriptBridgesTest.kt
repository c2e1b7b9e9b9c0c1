/*
 * Tests each web page bridge on its own, outside the app's screens. Every bridge is built directly
 * on one Robolectric WebView, with services from a TrackingFixture, in-memory databases or stubs.
 * A bridge method is called as a page would call it, with a callback id and a JSON argument
 * string, and the reply is read back from the last script the WebView evaluated. answer polls for
 * the callback prefix and parses the call's arguments. result requires the error slot to be null,
 * and errorCode reads the error's code. Bridges made through bridge() and everything in closables
 * are released after each test.
 */
package com.raltalor.purple.android.ui.web

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.room.Room
import app.deeplink.DeepLinkPatterns
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkDatabase
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.FirstService
import com.raltalor.purple.android.tracking.RecordingTrackingService
import com.raltalor.purple.android.tracking.TrackingFixture
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.tracking.TrackingService
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface
import com.raltalor.purple.android.ui.web.discussion.DiscussionJavaScriptInterface
import com.raltalor.purple.android.ui.web.email.EmailJavaScriptInterface
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterface
import com.raltalor.purple.android.ui.web.purchase.PurchaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.sharing.SharingJavaScriptInterface
import com.raltalor.purple.android.ui.web.slider.SliderJavaScriptInterface
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface
import dispatchers.DefaultDispatcherProvider
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each web page bridge answers the page's call through its callback with what the app's services
 * give.
 */
@RunWith(RobolectricTestRunner::class)
class JavaScriptBridgesTest {

    /**
     * The fixture supplies the application and the settings, tracking, consent and config services
     * the bridges share.
     */
    private val tracking = TrackingFixture()
    private val application = tracking.application
    private val webView = WebView(application)
    /**
     * The bridges do their work on these dispatchers, so replies are polled for rather than
     * returned.
     */
    private val dispatchers = DefaultDispatcherProvider()
    private val bridges = mutableListOf<BaseJavaScriptInterface>()
    /**
     * The fixture's app scope is cancelled even in tests that add nothing else to close.
     */
    private val closables = mutableListOf<() -> Unit>({ tracking.appCoroutineScope.cancel() })

    @After
    fun close() {
        // Bridges are cancelled first, before the databases and servers they use are closed.
        bridges.forEach { it.cancel() }
        closables.forEach { it() }
    }

    /** A kiosk whose metadata names the device. */
    private fun TrackingFixture.kioskContext() = object : KioskContext(application) {
        // Reloading does nothing. The deviceId entry is what the discussion bridge's reply must
        // carry.
        override suspend fun reload() = Unit
        override val notices = emptyList<de.psdev.licensesdialog.model.Notice>()
        override val metadata = mapOf("deviceId" to "device-1")
    }

    /**
     * Returns the same bridge after recording it, so every bridge is cancelled in close().
     */
    private fun <T : BaseJavaScriptInterface> bridge(bridge: T) = bridge.also { bridges += it }

    /**
     * Waits (10 s at most) for the page's callback [callbackId] and returns its error and result.
     */
    private fun answer(callbackId: String): JsonArray {
        // The prefix ends with the closing quote of the id, so a script for callback "10" never
        // matches a wait for "1".
        val prefix = "${BaseJavaScriptInterface.CALLBACK_FUNCTION}(\"$callbackId\""
        // Waits at most 10 s from now.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastEvaluatedJavascript?.startsWith(prefix) != true && System.currentTimeMillis() < deadline) {
            // Idling runs work posted to the main thread, and the 10 ms sleep lets background
            // dispatchers move on between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The assertion message is the script itself, so a failure shows what the page was told
        // instead.
        assertTrue(script, script.startsWith(prefix))
        // The text between the first "(" and the final ")" is the argument list, and brackets turn
        // it into a JSON array. For example, a call with "add", null and an object gives three
        // elements: id, error and result.
        val arguments = JsonParser.parseString("[" + script.substringAfter("(").removeSuffix(")") + "]").asJsonArray
        // Drops the id, which the prefix already matched, leaving [error, result].
        return JsonArray().apply { add(arguments[1]); add(arguments[2]) }
    }

    /**
     * The error slot must be JSON null, and the reply is printed when it is not.
     */
    private fun result(callbackId: String) = answer(callbackId).also { assertTrue("$it", it[0].isJsonNull) }[1]

    /**
     * Reads the error object's code, for example "NOT_FOUND".
     */
    private fun errorCode(callbackId: String) = answer(callbackId)[0].asJsonObject["code"].asString

    @Test
    fun appBridgeTellsTheNetworkStateAndHandsActionUrlsToTheApp() {
        val actionUrlManager = TestActionUrlManager()
        val opened = mutableListOf<Uri>()
        actionUrlManager.addActionUrlHandler(object : ActionUrlHandler {
            // The handler accepts only the settings-open pattern, so the URL below is routed to
            // it.
            override val supportedActionUrls = MutableStateFlow(listOf(DeepLinkPatterns.settingsOpenPattern))
            override suspend fun handleActionUrl(actionUrl: ActionUrl) = opened.add(actionUrl.actionUri)
        })
        // The real connectivity service over Robolectric's ConnectivityManager, whose default
        // network the test expects to count as online.
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val app = bridge(AppJavaScriptInterface(webView, dispatchers, ConnectivityServiceImpl(application, connectivityManager), actionUrlManager))

        app.isOnline("online")
        assertTrue(result("online").asBoolean)
        // A handled URL answers true and reaches the handler as the parsed Uri.
        app.openActionUrl("settings", """{"url":"purple://app/settings/open"}""")
        assertTrue(result("settings").asBoolean)
        assertEquals(listOf(Uri.parse("purple://app/settings/open")), opened)
        // "{}" has no url, so the page gets INVALID_ARGUMENT instead of a result.
        app.openActionUrl("nothing", "{}")
        assertEquals(BaseJavaScriptInterface.INVALID_ARGUMENT, errorCode("nothing"))
    }

    @Test
    fun bookmarkBridgeAddsListsAndRemovesBookmarks() {
        // The database lives only in memory. Main-thread queries are allowed so Room does not
        // throw when the bridge's work touches it from the main thread.
        val database = Room.inMemoryDatabaseBuilder(application, BookmarkDatabase::class.java).allowMainThreadQueries().build()
        closables += { database.close() }
        val bookmarks = bridge(BookmarkJavaScriptInterface(
            webView, dispatchers, PurpleBookmarkManager(application, database, tracking.trackingManager, dispatchers)
        ))

        // The reply echoes the stored bookmark, including its contentId.
        bookmarks.addBookmark("add", """{"issueId":"i1","issueName":"Spring","contentId":"p3","pageIndex":2,"title":"Cover story"}""")
        assertEquals("p3", result("add").asJsonObject["contentId"].asString)
        bookmarks.getBookmarks("list")
        val bookmark = result("list").asJsonArray.single().asJsonObject
        // The pageIndex sent as the number 2 reads back as "2" because every field is read with
        // asString.
        assertEquals(listOf("i1", "Spring", "2", "Cover story"), listOf("issueId", "issueName", "pageIndex", "title").map { bookmark[it].asString })
        // Removal names the bookmark only by issueId and contentId.
        bookmarks.removeBookmark("remove", """{"issueId":"i1","contentId":"p3"}""")
        result("remove")
        bookmarks.getBookmarks("empty")
        assertEquals(0, result("empty").asJsonArray.size())
    }

    @Test
    fun consentBridgeAnswersTheVendorsStatusAndOpensThePrivacyManager() {
        val actionUrlManager = TestActionUrlManager()
        val consent = bridge(ConsentJavaScriptInterface(webView, dispatchers, actionUrlManager, tracking.consentManagementPlatform))

        // With the fixture's defaults, the vendor is granted.
        consent.getConsentStatus("granted", """{"vendorId":"adobe"}""")
        assertEquals("GRANTED", result("granted").asString)
        // Switching the tracking_enabled setting off withdraws the vendor's consent, and the next
        // query sees it.
        tracking.settingsManager.putBoolean("tracking_enabled", false)
        consent.getConsentStatus("refused", """{"vendorId":"adobe"}""")
        assertEquals("NOT_GRANTED", result("refused").asString)
        // only an app with a privacy manager handles its link
        consent.openPrivacyManager("none")
        assertEquals(false, result("none").asBoolean)
        // The handler is added after the first call. The same bridge now answers true, so handlers
        // are looked up when the call is made, not when the bridge is built.
        actionUrlManager.addActionUrlHandler(object : ActionUrlHandler {
            override val supportedActionUrls = MutableStateFlow(listOf(DeepLinkPatterns.privacyManagerPattern))
            override suspend fun handleActionUrl(actionUrl: ActionUrl) = true
        })
        consent.openPrivacyManager("open")
        assertTrue(result("open").asBoolean)
    }

    @Test
    fun discussionBridgeNamesTheStoredIssueOnlineAndTracksTheDiscussion() {
        // The fixture's repository sits on a mock server, which is closed after the test.
        val server = CatalogServerFixture(application)
        closables += { server.close() }
        val publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap())
        // Stores issue i1 with alias "spring" in the local repository, so the bridge can find it
        // by alias or id.
        runBlocking {
            server.repository.saveIssue(Issue(
                IssueEntity(
                    id = "i1", version = 1, name = "Spring", alias = "spring", externalId = null, contentLength = 2048,
                    publicationDate = 1_700_000_000_000, productId = null, isPurchasable = false, isPurchased = true,
                    purchasedBy = emptySet(), isComingSoon = false, deleteOnLogout = false, properties = emptyMap(),
                    publicationId = "p1"
                ),
                publication, emptyList()
            ))
        }
        // The stub reads this variable on every isConnected call, so the test can go offline
        // halfway through.
        var online = true
        val tracked = mutableListOf<String>()
        val kiosk = tracking.kioskContext()
        val discussion = bridge(DiscussionJavaScriptInterface(
            webView, dispatchers, kiosk, object : ConnectivityService {
                override fun isConnected() = online
            },
            CatalogDownloadableIssueService(server.repository, dispatchers),
            object : TrackingManager by unsupported() {
                override fun trackActionEvent(actionEvent: ActionEvent) {
                    tracked += actionEvent.name
                }
            }
        ))

        // A lookup by alias finds the stored i1, and the reply also carries the kiosk's metadata.
        discussion.getDiscussion("alias", """{"alias":"spring"}""")
        val found = result("alias").asJsonObject
        assertEquals(listOf("i1", "Spring"), listOf(found["issueId"].asString, found["name"].asString))
        assertEquals("device-1", found["metadata"].asJsonObject["deviceId"].asString)
        // While online, an unknown issue id answers NOT_FOUND.
        discussion.getDiscussion("unknown", """{"issueId":"i9"}""")
        assertEquals("NOT_FOUND", errorCode("unknown"))
        online = false
        // Offline, even the stored i1 answers NETWORK, so the discussion needs the network whether
        // or not the issue is stored.
        discussion.getDiscussion("offline", """{"issueId":"i1"}""")
        assertEquals("NETWORK", errorCode("offline"))
        // The event's name reaches the tracking manager unchanged.
        discussion.trackDiscussionEvent("comment", """{"name":"comment_posted"}""")
        result("comment")
        assertEquals(listOf("comment_posted"), tracked)
    }

    @Test
    fun emailBridgeWritesTheMailInTheMailApp() {
        val email = bridge(EmailJavaScriptInterface(webView, dispatchers))

        // The recipients are a JSON array, and they arrive as the EXTRA_EMAIL string array.
        email.sendEmail("mail", """{"to":["desk@example.com"],"subject":"Issue 3","body":"Thanks"}""")

        result("mail")
        // The intent is read from the application's shadow because the bridge here has no activity
        // around it.
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto", intent.data!!.scheme)
        assertEquals(listOf("desk@example.com"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Issue 3", intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun mediaBridgeAnswersTheFileOfAResource() {
        val clip = File(application.filesDir, "app_resources/media/clip.mp4").apply {
            parentFile!!.mkdirs()
            writeText("clip")
        }
        val media = bridge(MediaJavaScriptInterface(webView, dispatchers, tracking.appResourcesManager, unsupported(), MainScope()))

        media.getMediaUrl("clip", """{"url":"resource://dynamic/media/clip.mp4"}""")
        assertEquals(Uri.fromFile(clip).toString(), result("clip").asString)
        // A resource URL without a file answers NOT_FOUND.
        media.getMediaUrl("missing", """{"url":"resource://dynamic/media/none.mp4"}""")
        assertEquals("NOT_FOUND", errorCode("missing"))
    }

    @Test
    fun sliderBridgeKeepsTheSwipeInThePage() {
        val disallowed = mutableListOf<Boolean>()
        // The parent records every requestDisallowInterceptTouchEvent call that reaches it from
        // the WebView.
        object : FrameLayout(application) {
            override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                disallowed += disallowIntercept
            }
        }.addView(webView)
        val slider = bridge(SliderJavaScriptInterface(webView, dispatchers, MainScope()))

        // Sliding true and then false must reach the parent as true and then false: touch
        // interception is disallowed while the page slides and allowed again after.
        slider.setSliding("start", """{"sliding":true}""")
        result("start")
        slider.setSliding("end", """{"sliding":false}""")
        result("end")

        assertEquals(listOf(true, false), disallowed)
    }

    @Test
    fun sharingBridgeSharesTheAppsLinkFromTheSharingConfig() {
        // Only the sharing config matters here. Its first address is the app link the share must
        // carry.
        tracking.configManager.appConfig = AppConfig(
            ResourcesConfig("http://localhost/resources.zip", 0), AuthMode.None,
            SharingConfig("http://localhost/app", "http://localhost/content/{contentId}")
        )
        val sharing = bridge(SharingJavaScriptInterface(webView, dispatchers, SharingManager(tracking.configManager, unsupported())))

        // No content is named, so the shared text is the app link rather than the content
        // template.
        sharing.share("share", "{}")

        result("share")
        val chooser = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The String-only getParcelableExtra overload is deprecated from API 33 in favour of the
        // class-typed one.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://localhost/app", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun purchaseBridgeListsTheEnteredCodesAndNeedsTheNetworkToBuy() {
        val server = CatalogServerFixture(application)
        closables += { server.close() }
        // The codes manager uses the server's repository and stores its codes in the "codes"
        // preferences.
        val codes = CatalogSubscriptionCodesManager(
            server.repository,
            persistence.PreferencesDataService(application.resources, application.getSharedPreferences("codes", 0)),
            tracking.trackingManager
        )
        // The answer to the code query is queued before addSubscriptionCode sends it: SPRING24 is
        // valid.
        server.server.enqueue(MockResponse().setBody("""{"data":{"subscriptionCodes":{"codes":[{"code":"SPRING24","valid":true}]}}}"""))
        // A valid code is kept, and the listing below reads it back.
        assertTrue(runBlocking { codes.addSubscriptionCode("SPRING24") })
        // The connectivity stub is always offline. Listing still works from the kept codes, while
        // buying fails with NETWORK.
        val purchase = bridge(PurchaseJavaScriptInterface(webView, dispatchers, unsupported(), codes, object : ConnectivityService {
            override fun isConnected() = false
        }))

        purchase.getSubscriptionCodes("codes")
        assertEquals("SPRING24", result("codes").asJsonArray.single().asJsonObject["code"].asString)
        purchase.purchase("buy", """{"productId":"issue-3"}""")
        assertEquals("NETWORK", errorCode("buy"))
    }

    @Test
    fun trackingBridgeTracksThePagesActionsAndViews() {
        // The package's meta-data maps FirstService's class name to TrackingService. The assertion
        // at the end expects the service under config key "first" to be a
        // RecordingTrackingService.
        val applicationInfo = shadowOf(application.packageManager)
            .getInternalMutablePackageInfo(application.packageName).applicationInfo!!
        applicationInfo.metaData.putString(FirstService::class.java.name, TrackingService::class.java.name)
        // Action and view events are on by default. Service "first" defines a share action whose
        // action property is "share {title}", and a catalog view.
        tracking.writeTrackingConfigResource(
            """{"default": {"actionEnabledDefault": true, "viewEnabledDefault": true},
                "first": {"actionEvents": {"share": {"properties": {"action": "share {title}"}}}, "viewEvents": {"catalog": {}}}}"""
        )
        // init comes after the meta-data and the config are written, and the services it sets up
        // are what the bridge then reports to.
        runBlocking { tracking.trackingManager.init() }
        val pageTracking = bridge(TrackingJavaScriptInterface(webView, dispatchers, tracking.trackingManager))

        // {title} is filled from the parameters, so the action is recorded as "share Issue 3".
        pageTracking.trackAction("action", """{"name":"share","parameters":{"title":"Issue 3"}}""")
        result("action")
        pageTracking.trackView("view", """{"name":"catalog"}""")
        result("view")

        val first = tracking.trackingManager.getTrackingServices().single { it.configKey == "first" } as RecordingTrackingService
        // The recording service sees "enable" from init first, then the action and the view in the
        // order the page sent them.
        assertEquals(listOf("enable", "action share Issue 3", "view catalog"), first.calls)
    }
}
