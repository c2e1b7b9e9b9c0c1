/*
 * Starts the whole app through AppBackend, with storage preferences and a storage state prepared
 * before launch. The tests wait on the main looper for each storage dialog, tap one of its
 * buttons, and then check where the app navigates or what it stores in the settings.
 */
package com.raltalor.purple.android.ui

import android.content.DialogInterface
import android.os.Environment
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.dialog
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.tap
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * The storage dialogs of the main activity, once the app has started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class StorageDialogsTest {

    /**
     * A class rule, because the app's HTTP client is built when the application is created.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()
    }

    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun aStorageFoundWhileNoneIsChosenLeadsToTheSettings() {
        // Marks the first external files directory as mounted, so an external storage exists while
        // the settings name none.
        ShadowEnvironment.setExternalStorageState(application.getExternalFilesDirs(null)[0], Environment.MEDIA_MOUNTED)
        val activity = backend.launch()
        waitUntil { activity.dialog(ExternalStorageFoundDialogFragment.TAG)?.dialog != null }

        // The positive button leads to the settings screen.
        activity.tap(ExternalStorageFoundDialogFragment.TAG, DialogInterface.BUTTON_POSITIVE)
        waitUntil { activity.screen is SettingsFragment }
    }

    @Test
    fun aMissingChosenStorageIsReplacedByTheInternalOne() {
        // Chosen before launch, and written with commit() so that it is stored when the app reads
        // it. The external storage is not mounted in this test.
        application.getSharedPreferences("app_settings", 0).edit().putString("storage", "external-0").commit()
        val activity = backend.launch()
        waitUntil { activity.dialog(DefaultStorageMissingDialogFragment.TAG)?.dialog != null }

        // The negative button dismisses the dialog, and the check below shows that the chosen
        // storage is replaced.
        activity.tap(DefaultStorageMissingDialogFragment.TAG, DialogInterface.BUTTON_NEGATIVE)
        waitUntil { activity.dialog(DefaultStorageMissingDialogFragment.TAG) == null }
        // The selected storage is now "internal", and the storage setting switch reads false.
        assertEquals("internal", activity.appSettings.getValue(application.getString(R.string.selectedStorageKey)))
        assertEquals(false, activity.appSettings.getValue(application.getString(R.string.storageSettingKey)))
    }
}
