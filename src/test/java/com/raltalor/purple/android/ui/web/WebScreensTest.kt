/*
 * Runs the whole app against the AppBackend server and checks its web screens end to end. These
 * are the home WebFragment with its registered bridges, links handed to the system, catalog search
 * and downloads through the catalog bridge, the onboarding, both login flows and the privacy
 * manager of a custom consent platform. Each test launches MainActivity, waits until the expected
 * fragment is the current screen and works its WebView through Robolectric's shadow. Bridges are
 * fetched by their registered names, links are fed to the WebViewClient through follow, and
 * replies and events are read from the last evaluated script. The shared class-rule server is
 * reset before each test to the available status with no extra routes.
 */
package com.raltalor.purple.android.ui.web

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.catalog.graphql.issueDetails
import com.raltalor.purple.android.catalog.graphql.issueDetailsAnswer
import com.raltalor.purple.android.cmp.DefaultConsentManagementPlatform
import com.raltalor.purple.android.cmp.PrivacyManagerFragment
import com.raltalor.purple.android.consent.CMPContext
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.BuildSwitches
import com.raltalor.purple.android.testing.catalog
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.testing.webView
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModel
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment
import com.raltalor.purple.android.ui.settings.SettingsFragment
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface
import com.raltalor.purple.android.ui.web.edition.EditionJavaScriptInterface
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import onboarding.OnboardingJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's web screens in the whole app: the home page with its bridges (an issue download through
 * the catalog bridge) and the links it hands to the system, the onboarding, the login pages (OAuth
 * and the app's own) and the privacy manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class WebScreensTest {

    /**
     * As a class rule, one backend outlives each test, so available() resets it first.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()

        /** The app status of a server whose entitlement config names its OAuth login (on the backend). */
        val OAUTH = AppBackend.AVAILABLE.replace(
            """{"__typename":"EntitlementConfig","dummy":null}""",
            """{"__typename":"OAuthConfig","clientId":"purple-app","tokenUrl":"http://localhost:8080/oauth/token",
              "loginUrl":"http://localhost:8080/oauth/authorize?client_id=purple-app","logoutUrl":null}"""
        )
    }

    private val application = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test so earlier tests' statuses and routes don't leak.
     */
    @Before
    fun available() {
        backend.appStatus = AppBackend.AVAILABLE
        // No request gets a test-specific answer unless a test sets its own routes.
        backend.routes = { null }
    }

    /**
     * The bridge registered under "edition", cast to its type.
     */
    private fun WebView.edition() = shadowOf(this).getJavascriptInterface("edition") as EditionJavaScriptInterface

    /** Waits for the page's callback [callbackId] and returns its arguments (callback id, error, result). */
    private fun WebView.answer(callbackId: String): JsonArray {
        // Unlike the bridge test's helper, this keeps the callback id, so callers read the error
        // at [1] and the result at [2].
        waitUntil { shadowOf(this).lastEvaluatedJavascript?.startsWith("${BaseJavaScriptInterface.CALLBACK_FUNCTION}(\"$callbackId\"") == true }
        return JsonParser.parseString("[" + shadowOf(this).lastEvaluatedJavascript.substringAfter("(").removeSuffix(")") + "]").asJsonArray
    }

    /** The page follows [link]; true when the app took it (a web page opens in the view). */
    private fun WebView.follow(link: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
        // A main-frame GET with a user gesture and no redirect, so the client decides as it would
        // for a tapped link.
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun theHomePageLoadsWithItsBridgesAndItsAppLinksOpenTheirScreens() {
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }
        val webView = activity.screen!!.webView()

        // The first URL the home view loaded is the home page from the app's resources.
        assertEquals(application.getString(R.string.homePageUrl), shadowOf(webView).lastLoadedUrl)
        // Every name a page may call must be registered as a BaseJavaScriptInterface.
        listOf("app", "bookmark", "catalog", "consent", "discussion", "edition", "email", "media", "purchase", "sharing", "slider", "tracking")
            .forEach { assertTrue(it, shadowOf(webView).getJavascriptInterface(it) is BaseJavaScriptInterface) }
        assertTrue(shadowOf(webView).getJavascriptInterface("catalog") is CatalogJavaScriptInterface)
        // A link on the backend's own host stays in the view and answers false. A foreign site and
        // an app link are taken by the app and answer true, and the settings link then opens
        // SettingsFragment.
        assertFalse(webView.follow("http://localhost:8080/terms"))
        assertTrue(webView.follow("https://example.org/news"))
        assertTrue(webView.follow("purple://app/settings/open"))
        waitUntil { activity.screen is SettingsFragment }
    }

    @Test
    fun webPhoneMailAndExternalLinksOfAPageOpenInTheSystemsApps() {
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }
        val webView = activity.screen!!.webView()
        val app = shadowOf(webView).getJavascriptInterface("app") as AppJavaScriptInterface
        // Each link is paired with the intent action and data it must start. For the external-url
        // app link, the percent-encoded target is decoded (%3A, %2F, %3F and %3D give ':', '/',
        // '?' and '=') before it is viewed.
        listOf(
            "https://example.org/news" to listOf(Intent.ACTION_VIEW, "https://example.org/news"),
            "tel:+49301234" to listOf(Intent.ACTION_DIAL, "tel:+49301234"),
            "mailto:editor@example.org" to listOf(Intent.ACTION_SENDTO, "mailto:editor@example.org"),
            "purple://app/open/external/url/https%3A%2F%2Fexample.org%2Fa%3Fb%3D1" to listOf(Intent.ACTION_VIEW, "https://example.org/a?b=1")
        ).forEachIndexed { index, (link, started) ->
            app.openActionUrl("$index", """{"url":"$link"}""")
            // The list index doubles as the callback id, and every link must answer true.
            assertTrue(link, webView.answer("$index")[2].asBoolean)
            // nextStartedActivity removes what it returns, so each round sees only its own intent.
            assertEquals(started, shadowOf(activity).nextStartedActivity.let { listOf(it.action, it.dataString) })
        }
    }

    @Test
    fun theCatalogSearchAnswersTheMatchingIssuesWithTheirPageHits() {
        // the catalog holds one issue, "Spring issue", found by a word of its name on its page 3
        backend.routes = { request ->
            val body = request.body.clone().readUtf8()
            if ("\"operationName\":\"Search\"" !in body) null else {
                // The phrase comes from the query's variables. Matching ignores case and accepts
                // only "spring" or "issue"; any other phrase gets no edges.
                val phrase = JsonParser.parseString(body).asJsonObject["variables"].asJsonObject["phrase"].asString
                val edges = if (phrase.lowercase() in listOf("spring", "issue")) """{"contentSearchResult":{"__typename":"IssueSearchResult",
                  "issue":{"__typename":"Issue","id":"i1","version":1,"name":"Spring issue","description":"Spring","index":0,"alias":"spring",
                  "externalId":null,"publicationDate":"2024-03-01T00:00:00Z","unpublishDate":null,"lastModified":"2024-03-01T00:00:00Z",
                  "access":"FREE","publication":{"id":"p1","type":"KIOSK"},"productId":null,"properties":[],"thumbnails":[],
                  "purchaseData":{"purchased":false,"purchasedBy":[]},"contentLength":4096,"previewContentLength":null,"numberOfPages":8},
                  "pagesConnection":{"pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":1,"edges":[
                  {"pageHit":{"excerpt":"Spring is here","pageIndex":2,"pageLabel":"3","pageNumber":3,"pageTitle":"Spring","elementAlias":null}}]}}}"""
                else ""
                // totalCount follows the edges: 1 with the hit, 0 without.
                MockResponse().setBody("""{"data":{"catalog":{"contentSearchConnection":{"__typename":"CatalogSearchConnection",
                  "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":${if (edges.isEmpty()) 0 else 1},"edges":[$edges]}}}}""")
            }
        }
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }
        val home = activity.screen!!.webView()
        val catalog = home.catalog()

        // "Spring" lowercases to "spring", so the one hit comes back.
        catalog.search("1", """{"searchPhrase":"Spring","first":10}""")
        // The result's nodes each hold an issue and its pageHits, and the error slot must be null.
        val hit = home.answer("1").also { assertTrue("$it", it[1].isJsonNull) }[2].asJsonObject["nodes"].asJsonArray.single().asJsonObject
        assertEquals("i1", hit["issue"].asJsonObject["id"].asString)
        // The server gave pageIndex 2 and pageNumber 3, and the page gets pageNumber 3.
        assertEquals(3, hit["pageHits"].asJsonArray.single().asJsonObject["pageNumber"].asInt)
        // A phrase that matches nothing gives empty nodes, not an error.
        catalog.search("2", """{"searchPhrase":"winter"}""")
        assertEquals(0, home.answer("2")[2].asJsonObject["nodes"].asJsonArray.size())
        // without a phrase the page is told what is missing
        catalog.search("3", """{"first":10}""")
        assertEquals("INVALID_ARGUMENT", home.answer("3")[1].asJsonObject["code"].asString)
    }

    @Test
    fun theFeedbackLinkWritesTheMailWithTheAppsAndTheDevicesData() {
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }

        // The app takes the feedback link itself.
        assertTrue(activity.screen!!.webView().follow("purple://app/feedback/mail/open"))
        lateinit var mail: Intent
        // The mail intent may start after follow returns, so it is polled for and kept once seen.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { mail = it } != null }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:${application.getString(R.string.feedbackMailAddress)}", mail.dataString)
        assertEquals(application.getString(R.string.feedbackMailSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        val kiosk = activity.kioskContext.metadata!!
        // The body must name the app and its package, the Android version, the kiosk's device id
        // and the login state, which is LOGGED_OUT since nobody has logged in.
        listOf("App: ", "(${application.packageName})", "Android: ", "Device id: ${kiosk["deviceId"]}", "loginState: LOGGED_OUT")
            .forEach { assertTrue(text, it in text) }
    }

    @Test
    fun aNewOnboardingShowsAtTheStartOnceAndItsLinkOpensItByHand() {
        // A resources archive whose dynamic_config.json sets onboarding_version to "2", so the
        // first start shows the onboarding.
        val resources = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("dynamic_config.json")); it.write("""{"onboarding_version":"2"}""".toByteArray()) }
        }
        // The space after the path makes the request line match this path exactly, not as the
        // start of a longer one. The archive is served as a binary buffer.
        backend.routes = { if ("/resources/app-resources.zip " in it.requestLine) MockResponse().setBody(Buffer().write(resources.toByteArray())) else null }
        // Closes the onboarding through its own bridge, as its page would.
        fun Fragment.close() = (shadowOf(webView()).getJavascriptInterface("onboarding") as OnboardingJsBridge).closeOnboarding(true)
        val activity = backend.launch()
        waitUntil { activity.screen is HtmlOnboardingFragment }
        activity.screen!!.close()
        waitUntil { activity.screen is WebFragment }

        // the next start goes straight home
        val next = backend.launch()
        waitUntil { next.screen is WebFragment }
        val home = next.screen!!
        // The onboarding link opens it again by hand.
        assertTrue(home.webView().follow("purple://app/onboarding/app_start/open"))
        waitUntil { next.screen is HtmlOnboardingFragment }
        next.screen!!.close()
        // closing goes back to the screen it was opened from
        waitUntil { next.screen === home }
    }

    @Test
    @Config(shadows = [BuildSwitches::class])
    fun theLoginPageLogsInThroughTheOAuthLoginAndGoesOn() {
        // Switching the forced-login resource on makes the app start on the login page instead of
        // home.
        BuildSwitches.on = setOf(R.bool.entitlementForcedLoginEnabledRes)
        backend.appStatus = OAUTH
        // Only the token request is answered, with tokens and the role "subscriber".
        backend.routes = { request ->
            if ("/oauth/token " !in request.requestLine) null
            else MockResponse().setBody("""{"access_token":"oauth-access","refresh_token":"oauth-refresh","token_type":"Bearer","roles":["subscriber"]}""")
        }
        val activity = backend.launch()
        // Waits for the fragment and for its first page load, since the view may not have loaded
        // anything yet when the fragment appears.
        waitUntil { activity.screen is HtmlEntitlementLoginFragment && shadowOf(activity.screen!!.webView()).lastLoadedUrl != null }
        val webView = activity.screen!!.webView()
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/oauth/authorize", page.path)

        // Builds the redirect the login server would send back: redirect_uri plus a code and the
        // page's own state. The state is encoded again because getQueryParameter decodes it.
        assertTrue(webView.follow("${page.getQueryParameter("redirect_uri")}?code=code-7&state=${Uri.encode(page.getQueryParameter("state"))}"))
        waitUntil { activity.screen is WebFragment }
        // After the token exchange, the user is logged in and home is showing.
        assertTrue(activity.entitlementManager.isLoggedIn())
        // the pages learn of it through the edition bridge
        val home = activity.screen!!.webView()
        home.edition().getEntitlement("who")
        val entitlement = home.answer("who")[2].asJsonObject
        // The edition bridge reports LOGGED_IN with the roles from the token answer.
        assertEquals("LOGGED_IN", entitlement["state"].asString)
        assertEquals("subscriber", entitlement["roles"].asJsonArray.single().asString)
    }

    @Test
    @Config(shadows = [BuildSwitches::class])
    fun withoutOAuthTheAppsLoginPageLogsInThroughTheEditionBridge() {
        BuildSwitches.on = setOf(R.bool.entitlementForcedLoginEnabledRes)
        // Login mutations are answered by password: "purple" gives tokens a1 and r1, and any other
        // password gives INVALID_CREDENTIALS.
        backend.routes = { request ->
            val body = request.body.clone().readUtf8()
            when {
                "\"operationName\":\"Login\"" !in body -> null
                "\"password\":\"purple\"" in body -> MockResponse().setBody(
                    """{"data":{"login":{"__typename":"EntitlementUserData","accessToken":"a1","refreshToken":"r1","roles":["subscriber"]}}}"""
                )
                else -> MockResponse().setBody("""{"data":{"login":{"__typename":"EntitlementError","code":"INVALID_CREDENTIALS","message":"No"}}}""")
            }
        }
        val activity = backend.launch()
        waitUntil { activity.screen is HtmlEntitlementLoginFragment && shadowOf(activity.screen!!.webView()).lastLoadedUrl != null }
        val login = activity.screen!!.webView()
        assertEquals(HtmlEntitlementLoginViewModel.LOGIN_PAGE, shadowOf(login).lastLoadedUrl)

        login.edition().login("1", """{"username":"reader","password":"wrong"}""")
        // The error code reaches the page and nobody is logged in.
        assertEquals("INVALID_CREDENTIALS", login.answer("1")[1].asJsonObject["code"].asString)
        assertFalse(activity.entitlementManager.isLoggedIn())

        login.edition().login("2", """{"username":"reader","password":"purple"}""")
        // A successful login leaves the login screen for home.
        waitUntil { activity.screen is WebFragment }
        assertEquals("a1", activity.entitlementManager.getAccessToken())
        // invalidating the access token only keeps the refresh token
        val home = activity.screen!!.webView()
        home.edition().invalidateTokens("3", """{"accessTokenOnly":true}""")
        assertEquals(listOf("devtest_a1", "r1"), home.answer("3")[2].asJsonObject.let { listOf(it["accessToken"].asString, it["refreshToken"].asString) })
    }

    @Test
    fun aRefusedExternalTokenLeavesTheUserLoggedOutAndAnExpiredTokenIsRefreshedByTheNextCatalogCall() {
        // contents builds a body without its opening brace, so a route can prefix it either with
        // "{" alone or with an errors member.
        fun user(access: String, refresh: String) = """{"__typename":"EntitlementUserData","accessToken":"$access","refreshToken":"$refresh","roles":[]}"""
        fun contents(total: Int) = """"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
            "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":"c"},"totalCount":$total,"edges":[]}}}}"""
        // The first matching condition wins. ext-1 logs in as a1/r1, any other external token is
        // refused, r1 refreshes to a2/r2, a2 gets a total of 3, and a1 gets an
        // INVALID_ENTITLEMENT_TOKEN error.
        backend.routes = { request ->
            val body = request.body.clone().readUtf8()
            when {
                "\"externalToken\":\"ext-1\"" in body -> """{"data":{"loginWithExternalToken":${user("a1", "r1")}}}"""
                "\"externalToken\"" in body -> """{"data":{"loginWithExternalToken":{"__typename":"EntitlementError","code":"INVALID_EXTERNAL_TOKEN","message":"No"}}}"""
                "\"refreshToken\":\"r1\"" in body -> """{"data":{"refreshAccessToken":${user("a2", "r2")}}}"""
                "\"accessToken\":\"a2\"" in body -> "{" + contents(3)
                "\"accessToken\":\"a1\"" in body -> """{"errors":[{"message":"Expired","extensions":{"code":"INVALID_ENTITLEMENT_TOKEN"}}],""" + contents(0)
                else -> null
            }?.let { MockResponse().setBody(it) }
        }
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }
        val home = activity.screen!!.webView()

        // Without forced login, the home page logs in through the edition bridge.
        home.edition().login("1", """{"externalToken":"unknown"}""")
        assertEquals("INVALID_EXTERNAL_TOKEN", home.answer("1")[1].asJsonObject["code"].asString)
        // A refused token leaves the state at LOGGED_OUT.
        assertEquals(EntitlementManager.LoginState.LOGGED_OUT, activity.entitlementManager.loginStateFlowPublic.value)
        home.edition().login("2", """{"externalToken":"ext-1"}""")
        // Waits for the login's reply, so the catalog call below is made with a1.
        home.answer("2")
        // the server refuses the access token a1 as expired: the tokens are refreshed and the contents asked again
        home.catalog().getContents("3", """{"first":10}""")
        // A total of 3 only comes from the a2 route, so the reply proves the call was repeated
        // with the refreshed token.
        assertEquals(3, home.answer("3")[2].asJsonObject["totalCount"].asInt)
        assertEquals(listOf("a2", "r2"), activity.entitlementManager.let { listOf(it.getAccessToken(), it.getRefreshToken()) })
    }

    @Test
    @Config(shadows = [BuildSwitches::class])
    fun aRefusedLoginShowsItsError() {
        BuildSwitches.on = setOf(R.bool.entitlementForcedLoginEnabledRes)
        backend.appStatus = OAUTH
        // The token request fails with 400 and invalid_grant.
        backend.routes = { request ->
            if ("/oauth/token " !in request.requestLine) null
            else MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}""")
        }
        val activity = backend.launch()
        waitUntil { activity.screen is HtmlEntitlementLoginFragment && shadowOf(activity.screen!!.webView()).lastLoadedUrl != null }
        val login = activity.screen!!
        val page = Uri.parse(shadowOf(login.webView()).lastLoadedUrl)

        // follow's return value is not checked here, because the login screen's error view shows
        // the outcome.
        login.webView().follow("${page.getQueryParameter("redirect_uri")}?code=stale&state=${Uri.encode(page.getQueryParameter("state"))}")
        val error = login.requireView().findViewById<TextView>(R.id.loginError)
        waitUntil { error.visibility == View.VISIBLE }
        // The message is entitlementLoginFailed formatted with "UNKNOWN".
        assertEquals(application.getString(R.string.entitlementLoginFailed, "UNKNOWN"), error.text.toString())
        assertFalse(activity.entitlementManager.isLoggedIn())
        // a new try shows the login page again
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.screen.let { it is HtmlEntitlementLoginFragment && it !== login && shadowOf(it.webView()).lastLoadedUrl != null } }
        val again = Uri.parse(shadowOf(activity.screen!!.webView()).lastLoadedUrl)
        // Each try builds a new state, so the two pages differ.
        assertNotEquals(page.getQueryParameter("state"), again.getQueryParameter("state"))
    }

    /** The states the page's issue state listener [tag] hears until one is [last]. */
    private fun WebView.states(tag: String, last: String): List<JsonObject> {
        // Only events for the tag are parsed, and a script equal to the last one seen is skipped,
        // so two identical consecutive events count once. The state object is the text after the
        // first comma, up to the final ")". Polling stops when the last heard installState equals
        // last.
        val heard = mutableListOf<JsonObject>()
        var seen: String? = null
        waitUntil {
            val script = shadowOf(this).lastEvaluatedJavascript
            if (script != seen && script.startsWith("${BaseJavaScriptInterface.EVENT_FUNCTION}(\"$tag\"")) {
                heard += JsonParser.parseString(script.substringAfter(",").removeSuffix(")")).asJsonObject
            }
            seen = script
            heard.lastOrNull()?.get("installState")?.asString == last
        }
        return heard
    }

    @Test
    fun anIssueDownloadedThroughTheCatalogBridgePushesItsStatesToItsListener() {
        // The package URL the issue details name as i1's resource.
        val pkg = "http://localhost:8080/content/i1/1/package.zip"
        // A zip with one 4096-byte page entry, served as the package.
        val zip = Buffer().write(ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("page-0.html")); it.write(ByteArray(4096)) }
        }.toByteArray())
        backend.routes = { request ->
            when {
                "\"operationName\":\"LocalIssueDetails\"" in request.body.clone().readUtf8() ->
                    MockResponse().setBody(issueDetailsAnswer(issueDetails("i1", access = "FREE", resourceUrl = pkg)))
                // half of the package, then a pause, so the page hears the download running
                request.requestLine == "GET $pkg HTTP/1.1" -> MockResponse().setBody(zip).throttleBody(zip.size / 2, 1500, TimeUnit.MILLISECONDS)
                else -> null
            }
        }
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }
        val home = activity.screen!!.webView()
        val catalog = home.catalog()
        // Registered before the download starts. Events for this listener arrive under the tag
        // "issueState_i1_1", built from issueId and version.
        catalog.addIssueStateListener("""{"sessionId":"s1","issueId":"i1","version":1}""")

        catalog.startDownload("1", """{"issueId":"i1"}""")
        // The error slot serialises as JSON null.
        assertEquals("null", home.answer("1")[1].toString())
        val download = home.states("issueState_i1_1", "INSTALLED")
        // The first state heard is PARTIALLY_INSTALLED while downloading, and the last one,
        // INSTALLED, reports progress 100.
        assertTrue(download.first().let { it["installState"].asString == "PARTIALLY_INSTALLED" && it["downloading"].asBoolean })
        assertEquals(100, download.last()["progress"].asInt)

        // Deleting sends one event, NOT_INSTALLED.
        catalog.deleteIssue("2", """{"issueId":"i1"}""")
        assertEquals("null", home.answer("2")[1].toString())
        assertEquals("NOT_INSTALLED", home.states("issueState_i1_1", "NOT_INSTALLED").single()["installState"].asString)
    }

    @Test
    @Config(shadows = [OwnConsentPlatformBuild::class])
    fun thePrivacyManagerOfTheAppsOwnConsentPlatformOpensFromItsLink() {
        val activity = backend.launch()
        waitUntil { activity.screen is WebFragment }

        // The app takes the privacy manager link itself.
        assertTrue(activity.screen!!.webView().follow("purple://app/consent/privacy_manager/open"))
        waitUntil { activity.screen is PrivacyManagerFragment }
        val container = activity.screen!!.requireView().findViewById<FrameLayout>(R.id.privacyManagerContainer)
        // The view comes from the platform's showPrivacySettings flow after the fragment exists,
        // so the test waits for the container's one child.
        waitUntil { container.childCount == 1 }
        assertEquals(OwnConsentPlatform.PRIVACY_SETTINGS, (container.getChildAt(0) as TextView).text.toString())
    }
}

/**
 * The package manager of a build whose manifest names [OwnConsentPlatform] as its consent platform.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class OwnConsentPlatformBuild : ShadowApplicationPackageManager() {
    /**
     * Every caller of getApplicationInfo sees meta-data naming OwnConsentPlatform under
     * ConsentManagementPlatform's class name, as a manifest entry would provide.
     */
    @Implementation
    override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo = super.getApplicationInfo(packageName, flags)
        .apply { metaData.putString(ConsentManagementPlatform::class.java.name, OwnConsentPlatform::class.java.name) }
}

/**
 * A consent platform of the app's own, as a build names in its manifest: the default platform's
 * consent, with privacy settings of its own.
 */
class OwnConsentPlatform(cmpContext: CMPContext) : ConsentManagementPlatform(cmpContext) {
    /**
     * Everything except the privacy settings is handed to the default platform.
     */
    private val default = DefaultConsentManagementPlatform(cmpContext)
    override fun consentChanges() = default.consentChanges()
    override fun getConsentInfo(vendorId: String) = default.getConsentInfo(vendorId)
    override suspend fun grantConsent(activity: Activity, vendorId: String, purposeIds: List<String>) = default.grantConsent(activity, vendorId, purposeIds)
    override fun getConsentStatus(vendorId: String) = default.getConsentStatus(vendorId)
    override fun showConsentScreen(activity: Activity, consentContainer: Int) = default.showConsentScreen(activity, consentContainer)
    /**
     * Emits a single ShowView event with a TextView reading PRIVACY_SETTINGS, which the test finds
     * as the container's only child.
     */
    override fun showPrivacySettings(activity: Activity, consentContainer: Int) =
        flowOf(ConsentScreenEvent.ShowView(TextView(activity).apply { text = PRIVACY_SETTINGS }))

    companion object {
        // The text the privacy manager test compares against.
        const val PRIVACY_SETTINGS = "Privacy settings"
    }
}
