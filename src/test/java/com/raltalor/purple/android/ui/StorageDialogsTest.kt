package com.raltalor.purple.android.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.deeplink.DeepLinkPatterns
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.testing.ComponentTestActivity
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class StorageDialogsTest {

    private val application = RuntimeEnvironment.getApplication()
    private val appSettings = SettingsManager(application, PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0)))
    private val opened = mutableListOf<String>()
    private val actionUrlManager = TestActionUrlManager().apply {
        addActionUrlHandler(object : ActionUrlHandler {
            override val supportedActionUrls = MutableStateFlow(listOf(DeepLinkPatterns.settingsOpenPattern))
            override suspend fun handleActionUrl(actionUrl: ActionUrl) = opened.add(actionUrl.actionUri.toString())
        })
    }
    private val issueContentManager = object : IssueContentManager by unsupported() {
        override suspend fun getDefaultStorage() = Storage("internal")
    }

    private val component = object : AppComponent by unsupported() {
        override fun inject(presenterFragment: DefaultStorageMissingDialogFragment) {
            DefaultStorageMissingDialogFragmentInjector.injectActionUrlManager(presenterFragment, actionUrlManager)
            DefaultStorageMissingDialogFragmentInjector.injectIssueContentManager(presenterFragment, issueContentManager)
            DefaultStorageMissingDialogFragmentInjector.injectAppSettings(presenterFragment, appSettings)
        }

        override fun inject(presenterFragment: ExternalStorageFoundDialogFragment) {
            ExternalStorageFoundDialogFragmentInjector.injectActionUrlManager(presenterFragment, actionUrlManager)
            ExternalStorageFoundDialogFragmentInjector.injectIssueContentManager(presenterFragment, issueContentManager)
            ExternalStorageFoundDialogFragmentInjector.injectAppSettings(presenterFragment, appSettings)
        }
    }

    private fun tap(dialog: DialogFragment, button: Int) {
        ComponentTestActivity.show(component, dialog)
        (dialog.dialog as AlertDialog).getButton(button).performClick()
        ComponentTestActivity.waitUntil { dialog.dialog == null }
    }

    @Test
    fun aMissingStorageIsReplacedByTheInternalOneOrTheSettingsOpen() {
        appSettings.putString(R.string.selectedStorageKey, "external-0")
        appSettings[R.string.storageSettingKey] = true

        tap(DefaultStorageMissingDialogFragment(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals("internal", appSettings.getValue(application.getString(R.string.selectedStorageKey)))
        assertEquals(false, appSettings.getValue(application.getString(R.string.storageSettingKey)))

        tap(ExternalStorageFoundDialogFragment(), DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("purple://app/settings/open"), opened)
    }
}
