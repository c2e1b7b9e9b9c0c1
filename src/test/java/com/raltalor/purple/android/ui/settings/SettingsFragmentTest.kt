package com.raltalor.purple.android.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import app.content.IssueLookup
import app.issue.ContentIssue
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.consent.ConsentStatus
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.AndroidStorageManager
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.testing.ComponentTestActivity
import com.raltalor.purple.android.testing.ComponentTestActivity.Companion.waitUntil
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.TrackingManager
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import java.io.File
import java.io.IOException
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import persistence.CleanupStateStore
import persistence.PreferencesDataService
import settings.SettingsManager
import storytelling.ProviderViewModelFactory

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private val application = RuntimeEnvironment.getApplication()
    private val dispatcherProvider = DefaultDispatcherProvider()
    private val appSettings = SettingsManager(application, PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0)))
    private val contentStorage = AndroidContentManager(
        AndroidStorageManager(application), File(application.filesDir, "packages.json"), OkHttpClient(), dispatcherProvider
    )
    private val issues = listOf("i1", "i2").associateWith { issueId ->
        object : ContentIssue {
            override val id = issueId
            override val contentName = "Issue $issueId"
        }
    }
    private val issueLookup = object : IssueLookup by unsupported() {
        override suspend fun findByIssueId(issueId: String) = issues[issueId]
        override suspend fun findByIssueIds(issueIds: List<String>) = issueIds.mapNotNull { issues[it] }
    }
    private val deleted = mutableListOf<String>()
    private val kioskManager = object : KioskStore by unsupported() {
        override suspend fun deleteIssue(issue: ContentIssue) {
            deleted += issue.id
            contentStorage.deletePackage(issue.id)
        }
    }
    private val environmentManager = EnvironmentManager(application, unsupported())
    private val issueContentManager = PurpleIssueContentManager(
        contentStorage, unsupported(), environmentManager, appSettings, unsupported(), issueLookup, unsupported(), unsupported(), dispatcherProvider
    )
    private val issueCleanupManager = PurpleIssueCleanupManager(
        CleanupStateStore(application), issueContentManager, environmentManager, appSettings, kioskManager, issueLookup, dispatcherProvider,
        object : LifecycleStateProvider {
            override fun lifecycleState() = MutableStateFlow(LifecycleState.FOREGROUND)
        }
    )
    private val configManager = AppConfigManager(application, appSettings, object : MetadataManager {
        override fun addListener(listener: MetadataManager.MetadataListener) = Unit
    })
    private val consentManagementPlatformFactory = ConsentManagementPlatformFactory(application, appSettings, object : DynamicConfigManager {
        override fun getString(key: String): String? = null
    }, configManager)
    private val consent = consentManagementPlatformFactory.createConsentManagementPlatform()
    private val openedUrls = mutableListOf<String>()

    /** Injects as DaggerPurpleComponent does, from the objects above. */
    private val component = object : AppComponent by unsupported() {
        override fun inject(settingsFragment: SettingsFragment) {
            SettingsFragmentInjector.injectContentStorage(settingsFragment, contentStorage)
            SettingsFragmentInjector.injectTrackingManager(settingsFragment, unsupported<TrackingManager>())
            SettingsFragmentInjector.injectConsentManagementPlatformFactory(settingsFragment, consentManagementPlatformFactory)
            SettingsFragmentInjector.injectConfigManager(settingsFragment, configManager)
            SettingsFragmentInjector.injectIssueCleanupManager(settingsFragment, issueCleanupManager)
            SettingsFragmentInjector.injectAppMenuManager(settingsFragment, object : AppMenuManager by unsupported() {
                override suspend fun handleActionUrl(actionUrl: String) = openedUrls.add(actionUrl)
            })
        }

        override fun inject(storagePreference: StoragePreference) {
            StoragePreferenceInjector.injectAppSettings(storagePreference, appSettings)
            StoragePreferenceInjector.injectIssueCleanupSettings(storagePreference, IssueCleanupSettings(appSettings))
            StoragePreferenceInjector.injectContentStorage(storagePreference, contentStorage)
            StoragePreferenceInjector.injectDownloadableIssueService(storagePreference, issueLookup)
        }

        override fun inject(contentPreference: MoveContentPreference) {
            MoveContentPreferenceInjector.injectContentStorage(contentPreference, contentStorage)
            MoveContentPreferenceInjector.injectDownloadableIssueService(contentPreference, issueLookup)
        }

        override fun inject(deleteContentPreference: DeleteContentPreference) {
            DeleteContentPreferenceInjector.injectContentStorage(deleteContentPreference, contentStorage)
            DeleteContentPreferenceInjector.injectDownloadableIssueService(deleteContentPreference, issueLookup)
        }

        override fun inject(issueCleanupModePreference: IssueCleanupModePreference) = injectCleanup(issueCleanupModePreference)

        override fun inject(issueCleanupIssueCountPreference: IssueCleanupIssueCountPreference) = injectCleanup(issueCleanupIssueCountPreference)

        override fun inject(issueCleanupMaxDaysPreference: IssueCleanupMaxDaysPreference) = injectCleanup(issueCleanupMaxDaysPreference)

        override fun inject(deleteContentPreference: TrackingPreference) {
            TrackingPreferenceInjector.injectIssueCleanupSettings(deleteContentPreference, IssueCleanupSettings(appSettings))
            TrackingPreferenceInjector.injectTrackingManager(deleteContentPreference, object : TrackingManager by unsupported() {
                override fun isTrackingEnabled() = false
            })
        }

        override fun inject(settingsPreference: LinkPreference) = Unit

        override fun inject(settingsPreference: ActionPreference) = Unit

        override fun inject(deleteContentDialogFragment: DeleteContentDialogFragment) = Unit

        override fun inject(presenterFragment: DeleteContentProgressDialogFragment) {
            DeleteContentProgressDialogFragmentInjector.injectViewModelFactory(presenterFragment, ProviderViewModelFactory(Provider {
                DeleteContentProgressDialogViewModelFactory.newInstance(kioskManager, contentStorage, issueLookup)
            }))
        }

        override fun inject(presenterFragment: MoveContentProgressDialogFragment) {
            MoveContentProgressDialogFragmentInjector.injectViewModelFactory(presenterFragment, ProviderViewModelFactory(Provider {
                MoveContentProgressDialogViewModelFactory.newInstance(contentStorage, issueLookup)
            }))
        }

        private fun injectCleanup(preference: IssueCleanupPreference) {
            IssueCleanupModePreferenceInjector.injectIssueCleanupSettings(preference, IssueCleanupSettings(appSettings))
            IssueCleanupModePreferenceInjector.injectIssueCleanupManager(preference, issueCleanupManager)
        }
    }

    private val fragment = SettingsFragment()

    private fun <T : Preference> preference(key: String): T = fragment.findPreference(key)!!

    /** A downloaded issue's package on the internal storage, with one file. */
    private fun download(issueId: String): File {
        runBlocking { contentStorage.insertPackage("internal", ContentPackage(issueId, 1), emptyList()) }
        return File(application.filesDir, "content/$issueId/page.xml").apply {
            parentFile!!.mkdirs()
            writeText("<page/>")
        }
    }

    private fun ComponentTestActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aChosenStorageKeepsTheIssuesAndMovingContentMovesTheirFilesThere() {
        val externalDirectory = application.getExternalFilesDirs(null)[0]
        ShadowEnvironment.setExternalStorageState(externalDirectory, Environment.MEDIA_MOUNTED)
        val page = download("i1")
        val activity = ComponentTestActivity.show(component, fragment)
        val external = Storage("external-0")

        preference<StoragePreference>(application.getString(R.string.selectedStorageKey)).value = external.id
        waitUntil { appSettings.getValue(application.getString(R.string.storageSettingKey)) == false }
        assertEquals(external, runBlocking { issueContentManager.getCurrentStorage() })

        preference<Preference>("moveContent").performClick()
        waitUntil { activity.dialog(MoveContentProgressDialogFragment.TAG) == null }
        assertEquals(listOf("i1"), runBlocking { contentStorage.findPackages(external) }.map { it.id })
        assertFalse(page.exists())
        assertTrue(File(externalDirectory, "content/i1/page.xml").isFile)
    }

    @Test
    fun deletingContentAsksFirstThenDeletesTheIssuesOfTheStorage() {
        download("i1")
        download("i2")
        val activity = ComponentTestActivity.show(component, fragment)

        preference<Preference>("deleteContent").performClick()
        waitUntil { activity.dialog(DeleteContentDialogFragment.TAG)?.dialog != null }
        assertTrue(deleted.isEmpty())
        (activity.dialog(DeleteContentDialogFragment.TAG)!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { deleted.size == 2 && activity.dialog(DeleteContentProgressDialogFragment.TAG) == null }
        assertEquals(listOf("i1", "i2"), deleted)
        assertTrue(runBlocking { contentStorage.getAllPackages() }.isEmpty())
    }

    @Test
    fun deletionReportsEachIssueToTheEndOrStopsAtAnError() = runBlocking {
        download("i1")
        download("i2")
        val internal = Storage("internal")
        val viewModel = DeleteContentProgressDialogViewModel(kioskManager, contentStorage, issueLookup)
        assertEquals(
            listOf(
                DeleteContentProgressDialogViewModel.DeleteState.Idle,
                DeleteContentProgressDialogViewModel.DeleteState.Progress(1, 2),
                DeleteContentProgressDialogViewModel.DeleteState.Progress(2, 2),
                DeleteContentProgressDialogViewModel.DeleteState.Complete
            ),
            viewModel.deleteState(internal).toList()
        )

        download("i1")
        val failure = IOException("disk")
        val failing = DeleteContentProgressDialogViewModel(object : KioskStore by unsupported() {
            override suspend fun deleteIssue(issue: ContentIssue) = throw failure
        }, contentStorage, issueLookup)
        assertEquals(
            listOf(DeleteContentProgressDialogViewModel.DeleteState.Idle, DeleteContentProgressDialogViewModel.DeleteState.Error(failure)),
            failing.deleteState(internal).toList()
        )
    }

    @Test
    fun theCleanupChoicesSetWhatTheCleanupKeeps() {
        ComponentTestActivity.show(component, fragment)
        val mode = preference<IssueCleanupModePreference>("issue_cleanup_mode")
        assertEquals("off", mode.value)

        mode.value = "amount"
        preference<IssueCleanupIssueCountPreference>("issue_cleanup_keep_amount").value = "5"
        preference<IssueCleanupMaxDaysPreference>("issue_cleanup_keep_time").value = "7"

        assertEquals(IssueCleanupManager.Mode.AMOUNT, issueCleanupManager.mode)
        assertEquals(5, issueCleanupManager.keepAmount)
        assertEquals(7, issueCleanupManager.keepTime)
    }

    @Test
    fun theTrackingSwitchGivesAndWithdrawsTheTrackingConsent() {
        ComponentTestActivity.show(component, fragment)
        val switch = preference<TrackingPreference>(application.getString(R.string.tracking_enabled_key))
        assertTrue(switch.isChecked)
        assertEquals(ConsentStatus.GRANTED, consent.getConsentStatus("vendor"))

        switch.performClick()
        assertEquals(ConsentStatus.NOT_GRANTED, consent.getConsentStatus("vendor"))
        switch.performClick()
        assertEquals(ConsentStatus.GRANTED, consent.getConsentStatus("vendor"))
    }

    @Test
    fun linksOpenTheConfiguredPagesAndActionRowsTheirScreens() {
        val activity = ComponentTestActivity.show(component, fragment)
        assertFalse(preference<ActionPreference>("privacySettings").isVisible)

        preference<Preference>("terms").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(configManager.termsUrl, started.dataString)

        preference<Preference>("appInfo").performClick()
        waitUntil { openedUrls.isNotEmpty() }
        assertEquals(listOf("purple://app/info/open"), openedUrls)
    }
}
