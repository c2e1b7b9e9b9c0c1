/*
 * Drives the settings screen of the running app. Each test opens the app at the settings link
 * through the shared backend, waits for SettingsFragment, then works its preferences and checks
 * the app's storage, dialogs, consent, cleanup settings or started activities. Before each test,
 * the catalog answers only LocalIssueDetails requests, and the storage setting is reset to
 * internal. The move and delete tests stop and restart the app while their work runs, to check
 * that the progress dialogs run once and finish.
 */
package com.raltalor.purple.android.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import app.content.IssueLookup
import app.issue.ContentIssue
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.consent.ConsentStatus
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.dialog
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.tap
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.ui.about.AppInfoFragment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * The settings as the user opens them (purple://app/settings/open) in the whole app, whose catalog
 * (the test backend) lists the issues i1 and i2 of publication p1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class SettingsFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()

        /**
         * The catalog's LocalIssueDetails answer to [request]: those of the issues i1 and i2 it asks for.
         */
        fun issueDetails(request: String) = listOf("i1", "i2").filter { "\"$it\"" in request }.joinToString(",") { id ->
            """{"content":{"__typename":"Issue","id":"$id","version":1,"name":"Issue $id","alias":"alias-$id","externalId":null,
              "contentLength":4096,"previewContentLength":null,"publicationDate":"2024-03-01T00:00:00Z","access":"FREE",
              "productId":null,"properties":[],"publication":{"id":"p1","name":"Weekly","type":"KIOSK","properties":[],
              "tocSettings":{"pageLabelsEnabled":true,"style":"LARGE"}},"purchaseData":{"purchased":false,"purchasedBy":[]},
              "resources":[{"__typename":"Resource","contentLength":4096,"id":"r-$id","type":"ARCHIVE","url":"http://localhost:8080/$id.zip"}],
              "previewResources":[]}}"""
        }.let { edges ->
            """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
              "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":0,"edges":[$edges]}}}}"""
        }
    }

    /**
     * This is the Robolectric application that the app under test also runs in, so preferences and
     * files written here are the app's own.
     */
    private val application = RuntimeEnvironment.getApplication()

    /**
     * This runs before each test and before app is first read, so the app starts with these routes
     * and with the internal storage.
     */
    @Before
    fun catalog() {
        backend.appStatus = AppBackend.AVAILABLE
        // The route reads a clone of the body so the request itself stays unread. Any request that
        // is not LocalIssueDetails gets null from the route. For example, a request naming only
        // "i2" gets one edge.
        backend.routes = { request ->
            request.body.clone().readUtf8().takeIf { "\"operationName\":\"LocalIssueDetails\"" in it }
                ?.let { MockResponse().setBody(issueDetails(it)) }
        }
        // the user has kept the issues on the internal storage so far
        application.getSharedPreferences("app_settings", 0).edit().putString("storage", "internal").commit()
    }

    private val app by lazy { backend.start("purple://app/settings/open") }

    /**
     * The settings screen is not there at once, so this returns only when the activity's current
     * screen is a SettingsFragment.
     */
    private fun openSettings(): MainActivity = app.get().also { activity ->
        waitUntil { activity.screen is SettingsFragment }
    }

    private val MainActivity.settings get() = screen as SettingsFragment

    /**
     * The !! makes a missing preference key fail the test with an exception.
     */
    private fun <T : Preference> MainActivity.preference(key: String): T = settings.findPreference(key)!!

    /** A downloaded issue's package on the internal storage, with one file. */
    private fun MainActivity.download(issueId: String): File {
        // The package p1/<id> is recorded at version 1 on the internal storage with an empty list.
        // A single page file is then written under filesDir/content, giving the move and delete
        // something to act on.
        runBlocking { settings.contentStorage.insertPackage("internal", ContentPackage("p1/$issueId", 1), emptyList()) }
        return File(application.filesDir, "content/p1/$issueId/page.xml").apply {
            parentFile!!.mkdirs()
            writeText("<page/>")
        }
    }

    @Test
    fun aChosenStorageKeepsTheIssuesAndMovingContentMovesTheirFilesThere() {
        // The first external files directory is marked as mounted so that an external storage is
        // available to choose.
        val externalDirectory = application.getExternalFilesDirs(null)[0]
        ShadowEnvironment.setExternalStorageState(externalDirectory, Environment.MEDIA_MOUNTED)
        val activity = openSettings()
        val page = activity.download("i1")
        val external = Storage("external-0")

        // Setting the value by hand acts like the user picking the external storage.
        activity.preference<StoragePreference>(application.getString(R.string.selectedStorageKey)).value = external.id
        // The choice takes effect asynchronously, so the test waits for the app setting to change
        // before asking for the current storage.
        waitUntil { activity.appSettings.getValue(application.getString(R.string.storageSettingKey)) == false }
        assertEquals(external, runBlocking { activity.issueContentManager.getCurrentStorage() })

        // The click starts the move dialog, whose move keeps running while the activity is paused
        // and stopped.
        activity.preference<Preference>("moveContent").performClick()
        // the user leaves the app while the issues move and comes back once they are moved
        app.pause().stop()
        // The package has to reach the external storage while the app is still stopped.
        waitUntil { runBlocking { activity.settings.contentStorage.findPackages(external) }.isNotEmpty() }
        app.start().resume()
        // After the return, the dialog must have closed on its own.
        waitUntil {
            activity.dialog(MoveContentProgressDialogFragment.TAG) == null &&
                runBlocking { activity.settings.contentStorage.findPackages(external) }.isNotEmpty()
        }
        // Exactly the one downloaded package ends up on the external storage. Its page file has
        // left filesDir and now sits in the external directory.
        assertEquals(listOf("p1/i1"), runBlocking { activity.settings.contentStorage.findPackages(external) }.map { it.id })
        assertFalse(page.exists())
        assertTrue(File(externalDirectory, "content/p1/i1/page.xml").isFile)
    }

    @Test
    fun deletingContentAsksFirstThenReportsEachDeletedIssueToTheEnd() {
        val activity = openSettings()
        activity.download("i1")
        activity.download("i2")
        // This collects the progress text view each time a DeleteContentProgressDialogFragment
        // starts.
        val progress = mutableListOf<TextView>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                (f as? DeleteContentProgressDialogFragment)?.let { progress += it.dialog!!.findViewById<TextView>(R.id.TextViewY) }
            }
        }, false)

        activity.preference<Preference>("deleteContent").performClick()
        // The confirmation dialog is shown first, and both packages are still stored at this
        // point.
        waitUntil { activity.dialog(DeleteContentDialogFragment.TAG)?.dialog != null }
        assertEquals(2, runBlocking { activity.settings.contentStorage.getAllPackages() }.size)
        activity.tap(DeleteContentDialogFragment.TAG, DialogInterface.BUTTON_POSITIVE)
        // This runs one pending main-looper task, so that what the tap posted happens before the
        // app is paused.
        shadowOf(Looper.getMainLooper()).runOneTask()
        // the user leaves the app while the issues are deleted and comes back once they are gone
        app.pause().stop()
        waitUntil { runBlocking { activity.settings.contentStorage.getAllPackages() }.isEmpty() }
        app.start().resume()

        // The test waits until a progress dialog has started and has gone again.
        waitUntil { progress.isNotEmpty() && activity.dialog(DeleteContentProgressDialogFragment.TAG) == null }
        // single() passes only if the progress dialog started just once, so it must not be shown
        // again on return. Its text must end at 2 of 2.
        assertEquals(application.getString(R.string.ProgressS, 2, 2), progress.single().text.toString())
        assertTrue(runBlocking { activity.settings.contentStorage.getAllPackages() }.isEmpty())
    }

    @Test
    fun aFailedDeletionStopsWithItsError() = runBlocking {
        val activity = openSettings()
        activity.download("i1")
        val failure = IOException("disk")
        // This is the app's own issue lookup, while the store is replaced so that deleting an
        // issue throws.
        val issueLookup: IssueLookup = (application as PurpleApplication).applicationComponent.downloadableIssueService()
        // KioskStore is delegated to unsupported(), and only deleteIssue is overridden here, to
        // throw the failure.
        val viewModel = DeleteContentProgressDialogViewModel(object : KioskStore by unsupported() {
            override suspend fun deleteIssue(issue: ContentIssue) = throw failure
        }, activity.settings.contentStorage, issueLookup)

        // toList returns only once the flow completes. The flow must therefore emit Idle, then
        // Error carrying the same exception, and then complete.
        assertEquals(
            listOf(DeleteContentProgressDialogViewModel.DeleteState.Idle, DeleteContentProgressDialogViewModel.DeleteState.Error(failure)),
            viewModel.deleteState(Storage("internal")).toList()
        )
    }

    @Test
    fun theCleanupChoicesSetWhatTheCleanupKeeps() {
        val activity = openSettings()
        val mode = activity.preference<IssueCleanupModePreference>("issue_cleanup_mode")
        // Cleanup is off until the user chooses otherwise.
        assertEquals("off", mode.value)

        // The preferences take strings, and the manager must read them back as its mode enum and
        // as whole numbers.
        mode.value = "amount"
        activity.preference<IssueCleanupIssueCountPreference>("issue_cleanup_keep_amount").value = "5"
        activity.preference<IssueCleanupMaxDaysPreference>("issue_cleanup_keep_time").value = "7"

        val cleanup = activity.settings.issueCleanupManager
        assertEquals(IssueCleanupManager.Mode.AMOUNT, cleanup.mode)
        assertEquals(5, cleanup.keepAmount)
        assertEquals(7, cleanup.keepTime)
    }

    @Test
    fun theTrackingSwitchRowAtTheEndOfTheListGivesAndWithdrawsTheTrackingConsentWhenTapped() {
        val activity = openSettings()
        val consent = activity.settings.consentManagementPlatformFactory.createConsentManagementPlatform()
        val list = activity.settings.listView
        // The row's position is looked up by the tracking key, because the row is only bound once
        // it is scrolled into view.
        val position = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(application.getString(R.string.tracking_enabled_key))
        // Scrolling to the last item brings the tracking row on screen, so the RecyclerView
        // creates a holder for it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        // The row is fetched anew each time, since the holder at that position can be rebound.
        fun row() = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun switchedOn() = row().findViewById<SwitchCompat>(androidx.preference.R.id.switchWidget).isChecked
        // Tracking starts switched on, with consent granted for "vendor".
        assertTrue(switchedOn())
        assertEquals(ConsentStatus.GRANTED, consent.getConsentStatus("vendor"))

        // The consent changes at once with the click, while the switch is redrawn later, which is
        // why it is waited for.
        row().performClick()
        assertEquals(ConsentStatus.NOT_GRANTED, consent.getConsentStatus("vendor"))
        waitUntil { !switchedOn() }
        row().performClick()
        assertEquals(ConsentStatus.GRANTED, consent.getConsentStatus("vendor"))
    }

    @Test
    fun linksOpenTheConfiguredPagesAndActionRowsTheirScreens() {
        val activity = openSettings()
        // The privacy settings row is hidden.
        assertFalse(activity.preference<ActionPreference>("privacySettings").isVisible)

        activity.preference<Preference>("terms").performClick()
        // The terms row starts an ACTION_VIEW activity for the configured terms URL.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(activity.settings.configManager.termsUrl, started.dataString)

        // The app info row navigates inside the app instead of starting an activity.
        activity.preference<Preference>("appInfo").performClick()
        waitUntil { activity.screen is AppInfoFragment }
    }
}
