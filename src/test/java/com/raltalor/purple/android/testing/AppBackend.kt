/*
 * Fakes the app's backend for tests that run the whole app, and provides helpers that start
 * MainActivity and inspect it. before() sets the dispatcher, starts the mock server, and only then
 * points the default ProxySelector at it. after() restores the earlier selector before it shuts
 * the server down. The dispatcher reads [appStatus] and [routes] on every request, so a test can
 * change them at any point. Because the rule is a class rule, those values carry over from one
 * test to the next unless a test resets them. waitUntil lets the app's background work and its
 * main looper make progress until a test's condition holds.
 */
package com.raltalor.purple.android.testing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsKey
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The backend of a test that runs the whole app (`@Config(application = PurpleApplication::class)`):
 * the app's server settings name this machine (localhost:8080), and this rule's server takes their
 * requests as the machine's HTTP proxy. The app status query answers [appStatus] (the connection
 * drops while it is null); every other request goes to [routes], or is not found (a proxied request
 * names its URL in its requestLine; its path reads "/"). A class rule
 * (`companion object { @get:ClassRule @JvmStatic val backend = AppBackend() }`): the app builds its
 * HTTP client when it is created, before a test's own rules run.
 */
class AppBackend : ExternalResource() {

    /**
     * Serves every request that the proxy selector sends here.
     */
    val server = MockWebServer()

    /**
     * JSON of the appStatus field. It defaults to [AVAILABLE] only when the rule is created, not
     * before each test.
     */
    var appStatus: String? = AVAILABLE

    /**
     * Answers every non-status request. A null result becomes a 404.
     */
    var routes: (RecordedRequest) -> MockResponse? = { null }

    /**
     * Captured when the rule is built, before before() replaces it, so after() can put it back.
     */
    private val previousProxySelector = ProxySelector.getDefault()

    override fun before() {
        // Installed before start(), so the first request already goes to this dispatcher.
        server.dispatcher = object : Dispatcher() {
            // Matching on the body's operationName, not on the path, works because a proxied
            // request always has "/" as its path. The body is cloned, so reading it does not drain
            // the recorded body that [routes] may still read.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.clone().readUtf8().contains("\"operationName\":\"Configuration\"")) {
                    // A null status drops the connection without an answer, which the app sees as
                    // a network failure.
                    appStatus?.let { MockResponse().setBody("""{"data":{"appStatus":$it}}""") }
                        ?: MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                } else {
                    routes(request) ?: MockResponse().setResponseCode(404)
                }
        }
        // Starts on a free local port, which the proxy selector reads through hostName and port.
        server.start()
        // Replaces the JVM-wide default selector, which is why after() must restore it even for
        // tests that never reach the server.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI?) = listOf(
                if (uri?.host == "localhost" && uri.port == 8080) Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)) else Proxy.NO_PROXY
            )
            // Failed proxy connections are ignored, so the app's request fails on its own.
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
        })
    }

    override fun after() {
        // Restored first, so no request made after the shutdown is routed to a dead port.
        ProxySelector.setDefault(previousProxySelector)
        server.shutdown()
    }

    /**
     * Starts MainActivity as the launcher does, with [link] as its data as when a link is opened, for
     * a user who has seen the onboarding (only a dynamic config's onboarding_version shows it again).
     */
    fun launch(link: String? = null): MainActivity = start(link).get()

    /** [launch], giving the activity's controller. */
    fun start(link: String? = null): ActivityController<MainActivity> {
        // commit() writes synchronously, so the flag is stored before the activity reads its
        // settings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(SettingsKey.ONBOARDING_SHOWN, true).commit()
        // setup() takes the activity through create, start and resume. A null link leaves the
        // intent without data.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setData(link?.let(Uri::parse))).setup()
    }

    companion object {
        /**
         * Every URL points at localhost:8080, so resource downloads and sharing go through the
         * proxy to [routes].
         */
        const val AVAILABLE = """{"__typename":"AppAvailable","config":{
            "dynamicResources":{"lastModified":1,"url":"http://localhost:8080/resources/app-resources.zip"},
            "entitlementConfig":{"__typename":"EntitlementConfig","dummy":null},
            "sharingConfig":{"appUrlTemplate":"http://localhost:8080/app","contentUrlTemplate":"http://localhost:8080/content/{contentId}"}}}"""
    }
}

/**
 * Runs the main looper until [condition] holds; fails after 400 rounds (20 s of pauses, so that a
 * busy machine's first start of the app still fits).
 */
fun waitUntil(condition: () -> Boolean) {
    // The condition is checked only after idling, so tasks already posted to the main looper run
    // before the first check.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Gives background threads time to post their results before the next round.
        Thread.sleep(50)
    }
    throw AssertionError("Condition not met")
}

/**
 * The screen the navigation host shows.
 */
val MainActivity.screen: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment

/**
 * The web view of a web screen (home page, onboarding, login page).
 */
fun Fragment.webView(): WebView = ViewCompat.requireViewById(requireView(), R.id.webView)

/** The catalog bridge the web view's page calls. */
fun WebView.catalog() = shadowOf(this).getJavascriptInterface("catalog") as CatalogJavaScriptInterface

/** An answer holding an issue package of one empty page. */
fun onePagePackageAnswer(): MockResponse = MockResponse().setBody(Buffer().write(
    ByteArrayOutputStream().also { ZipOutputStream(it).use { zip -> zip.putNextEntry(ZipEntry("page-0.html")) } }.toByteArray()
))

/**
 * The dialog the activity shows under [tag].
 */
fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

/**
 * Taps [button] of the alert dialog the activity shows under [tag].
 */
fun MainActivity.tap(tag: String, button: Int) = (dialog(tag)!!.dialog as AlertDialog).getButton(button).performClick()
