/*
 * Runs the whole app with an app resources archive served by AppBackend and checks the drawer's
 * app menu: its rows, taps that open screens and close the drawer, and the locked drawer while the
 * splash screen shows an access denial. The archive is a zip that holds only the menu file under
 * PurpleAppMenuManager.MENU_FILE. Requests for the archive are answered through backend.routes.
 */
package com.raltalor.purple.android.ui.menu

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.menu.PurpleAppMenuManager
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.ui.about.AppInfoFragment
import com.raltalor.purple.android.ui.settings.SettingsFragment
import com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment
import com.raltalor.purple.android.ui.splash.SplashFragment
import com.raltalor.purple.android.ui.web.WebFragment
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app menu in the main activity's drawer, configured by the app resources the backend serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class AppMenuFragmentTest {

    /**
     * A class rule, because the app builds its HTTP client when it is created.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()

        /** The app resources archive, holding [menu] as the app menu. */
        fun appResources(menu: String) = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry(PurpleAppMenuManager.MENU_FILE))
                // Written inside use(), which closes the zip so the archive is complete before its
                // bytes are read.
                zip.write(menu.toByteArray())
            }
        }.toByteArray()
    }

    /**
     * The backend is shared by the class and one test changes its status, so each test starts from
     * AVAILABLE.
     */
    @Before
    fun available() {
        backend.appStatus = AppBackend.AVAILABLE
    }

    private val MainActivity.drawer get() = findViewById<DrawerLayout>(R.id.drawer)

    @Test
    fun theDrawerListsTheConfiguredMenuAndATapOpensTheEntry() {
        // A top logo image and two entries, which together with the status bar spacer give four
        // rows.
        val menu = """<menu><top><image url="resource://dynamic/menu/logo.png" height="48" backgroundColor="#FFFFFF"/></top>
            <entry id="info" name="About us" url="purple://app/info/open"/><entry id="settings" name="Settings" type="settings"/></menu>"""
        // A proxied request line holds the full URL, and the trailing space ends the match at the
        // path. All other requests get 404.
        backend.routes = { request ->
            if ("/resources/app-resources.zip " in request.requestLine) MockResponse().setBody(Buffer().write(appResources(menu))) else null
        }
        val activity = backend.launch()
        // The home web screen means that startup has passed the status check.
        waitUntil { activity.screen is WebFragment }
        // The menu fragment's root view is the list.
        val list = activity.supportFragmentManager.findFragmentById(R.id.appMenu)!!.requireView() as RecyclerView
        // status bar spacer, logo, about us, settings
        waitUntil { list.adapter!!.itemCount == 4 && list.childCount == 4 }
        assertEquals("About us", (list.getChildAt(2) as AppMenuItemView).text.toString())
        // Records only the changes that come after the listener is added.
        val drawerStates = mutableListOf<Int>()
        activity.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                drawerStates += newState
            }
        })

        // Opened without animation, so opening records no state changes.
        activity.drawer.openDrawer(GravityCompat.START, false)
        list.getChildAt(2).performClick()
        waitUntil { activity.screen is AppInfoFragment }
        // the drawer closes (its closing slide starts)
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), drawerStates)
        // The settings row, at index 3.
        list.getChildAt(3).performClick()
        waitUntil { activity.screen is SettingsFragment }
    }

    @Test
    fun theSplashScreenKeepsTheBarHiddenAndTheDrawerLocked() {
        // An unavailable app keeps the app on the splash screen, which shows the denial dialog.
        backend.appStatus = """{"__typename":"AppUnavailable","reason":"locked"}"""
        val activity = backend.launch()
        // The dialog belongs to the splash fragment's child fragment manager, not the activity's.
        waitUntil { activity.screen?.childFragmentManager?.findFragmentByTag(AppAccessPermissionDeniedDialogFragment.logTag) != null }

        // The exact class is compared, so a subclass of SplashFragment would not pass.
        assertEquals(SplashFragment::class, activity.screen!!::class)
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawer.getDrawerLockMode(GravityCompat.START))
    }
}
