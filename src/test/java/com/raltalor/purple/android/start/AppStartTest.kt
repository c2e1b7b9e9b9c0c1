package com.raltalor.purple.android.start

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.testing.ComponentTestActivity.Companion.waitUntil
import com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * The app as it starts: PurpleApplication builds the graph, MainActivity shows the splash screen,
 * which routes the app status the backend answers. The app's server settings name this machine;
 * the test's backend takes their requests as the machine's HTTP proxy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class AppStartTest {

    companion object {
        private val backend = MockWebServer()
        private var appStatus: String? = null
        private val previousProxySelector = ProxySelector.getDefault()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val status = appStatus
                    return when {
                        !request.body.clone().readUtf8().contains("\"operationName\":\"Configuration\"") -> MockResponse().setResponseCode(404)
                        status == null -> MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        else -> MockResponse().setBody("""{"data":{"appStatus":$status}}""")
                    }
                }
            }
            backend.start()
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI?) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(backend.hostName, backend.port)))
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
            })
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            ProxySelector.setDefault(previousProxySelector)
            backend.shutdown()
        }

        const val AVAILABLE = """{"__typename":"AppAvailable","config":{
            "dynamicResources":{"lastModified":1,"url":"http://localhost:8080/resources/app-resources.zip"},
            "entitlementConfig":{"__typename":"EntitlementConfig","dummy":null},
            "sharingConfig":{"appUrlTemplate":"http://localhost:8080/app","contentUrlTemplate":"http://localhost:8080/content/{contentId}"}}}"""
    }

    private fun start(link: String? = null): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setData(link?.let(Uri::parse))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun MainActivity.destination() = navController.currentDestination?.id

    private fun MainActivity.splashDialog(tag: String): Fragment? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.findFragmentByTag(tag)

    @Test
    fun theAppStartsAndReachesTheHomeScreen() {
        appStatus = AVAILABLE
        val activity = start()
        waitUntil { activity.destination() == R.id.webFragment }
    }

    @Test
    fun aRequiredUpdateShowsTheUpdateDialog() {
        appStatus = """{"__typename":"AppUpdateRequired","updateUrl":"http://localhost:8080/app"}"""
        val updating = start()
        waitUntil { updating.splashDialog(AppUpdateDialogFragment.logTag) != null }
        assertEquals(R.id.splashFragment, updating.destination())
    }

    @Test
    fun aLockedAppShowsTheAccessDeniedDialog() {
        appStatus = """{"__typename":"AppUnavailable","reason":"locked"}"""
        val locked = start()
        waitUntil { locked.splashDialog(AppAccessPermissionDeniedDialogFragment.logTag) != null }
        assertEquals(R.id.splashFragment, locked.destination())
    }

    @Test
    fun aStartWithoutTheBackendShowsTheStatusErrorWhoseRetrySucceeds() {
        appStatus = null
        val activity = start()
        waitUntil { activity.destination() == R.id.appStatusErrorDialogFragment }
        appStatus = AVAILABLE
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
            .fragments.filterIsInstance<AppStatusErrorDialogFragment>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.destination() == R.id.webFragment }
    }

    @Test
    fun aLaunchLinkOpensItsScreenAfterTheStart() {
        appStatus = AVAILABLE
        val activity = start("purple://app/settings/open")
        waitUntil { activity.destination() == R.id.settingsFragment }
        assertTrue(activity.navController.previousBackStackEntry?.destination?.id == R.id.webFragment)
    }
}
