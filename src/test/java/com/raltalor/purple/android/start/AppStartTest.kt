/*
 * Checks how the splash screen routes each app status the backend answers. Before each test the
 * status on the class-wide backend is reset to available; a test may replace it with a JSON answer
 * or with null before backend.launch, then waits on the navigation destination or on a dialog
 * fragment found by its log tag among the splash screen's child fragments. The cases are the home
 * screen, a required update, a locked app, a status that cannot be had whose retry succeeds once
 * the status is available again, and a launch link opened above home.
 */
package com.raltalor.purple.android.start

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app as it starts: PurpleApplication builds the graph, MainActivity shows the splash screen,
 * which routes the app status the backend answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class AppStartTest {

    companion object {
        /**
         * One backend serves every test in the class, so each test's status change would carry
         * over without appAvailable.
         */
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()
    }

    @Before
    fun appAvailable() {
        backend.appStatus = AppBackend.AVAILABLE
    }

    private fun MainActivity.destination() = navController.currentDestination?.id

    /**
     * screen is the fragment on screen; while that is the splash, its child fragment manager holds
     * the status dialogs under their logTag.
     */
    private fun MainActivity.splashDialog(tag: String): Fragment? = screen?.childFragmentManager?.findFragmentByTag(tag)

    @Test
    fun theAppStartsAndReachesTheHomeScreen() {
        val activity = backend.launch()
        waitUntil { activity.destination() == R.id.webFragment }
    }

    @Test
    fun aRequiredUpdateShowsTheUpdateDialog() {
        // The __typename field selects the status; this one also gives the update's URL.
        backend.appStatus = """{"__typename":"AppUpdateRequired","updateUrl":"http://localhost:8080/app"}"""
        val updating = backend.launch()
        waitUntil { updating.splashDialog(AppUpdateDialogFragment.logTag) != null }
        // The dialog shows over the splash, which stays the destination.
        assertEquals(R.id.splashFragment, updating.destination())
        // back leaves the update required: the dialog stays
        val dialog = (updating.splashDialog(AppUpdateDialogFragment.logTag) as AppUpdateDialogFragment).requireDialog()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aLockedAppShowsTheAccessDeniedDialog() {
        // The AppUnavailable status with reason locked is routed to the access denied dialog.
        backend.appStatus = """{"__typename":"AppUnavailable","reason":"locked"}"""
        val locked = backend.launch()
        waitUntil { locked.splashDialog(AppAccessPermissionDeniedDialogFragment.logTag) != null }
        assertEquals(R.id.splashFragment, locked.destination())
    }

    @Test
    fun aStartWithoutTheBackendShowsTheStatusErrorWhoseRetrySucceeds() {
        // With no status to answer, the start ends on the status error dialog, which is a
        // navigation destination of its own.
        backend.appStatus = null
        val activity = backend.launch()
        waitUntil { activity.destination() == R.id.appStatusErrorDialogFragment }
        // Set before the retry, so the retry's status request gets the available answer.
        backend.appStatus = AppBackend.AVAILABLE
        // The error dialog is looked up among the nav host's child fragments, as a navigation
        // destination and not as a splash child.
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
            .fragments.filterIsInstance<AppStatusErrorDialogFragment>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.destination() == R.id.webFragment }
    }

    @Test
    fun aLaunchLinkOpensItsScreenAfterTheStart() {
        val activity = backend.launch("purple://app/settings/open")
        waitUntil { activity.destination() == R.id.settingsFragment }
        // The settings screen opens above webFragment, which is left below it on the back stack.
        assertTrue(activity.navController.previousBackStackEntry?.destination?.id == R.id.webFragment)
    }
}
