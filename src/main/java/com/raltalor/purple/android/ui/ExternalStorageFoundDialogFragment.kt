/*
 * Builds an alert dialog asking the user to choose between internal storage and the settings
 * screen, with cancelling by back button and by outside touch turned off. The negative button
 * resolves the default storage and saves its id under the selected-storage setting key. The
 * positive button hands a settings action URL to the action URL manager. The three managers are
 * lateinit fields filled by injectActivityComponent, so the button handlers rely on injection
 * having run first.
 */
package com.raltalor.purple.android.ui

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.R.string as SplashStrings
import mu.KLogging
import resources.StringRes
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class ExternalStorageFoundDialogFragment : PurpleBaseFragment() {

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    companion object : KLogging() {
        @JvmField
        val TAG = ExternalStorageFoundDialogFragment::class.java.simpleName
    }

    /**
     * Blocks the calling thread until the default storage is resolved, then stores its id so later
     * reads of the selected storage return it.
     */
    private fun selectInternalStorage(di: DialogInterface, i: Int) {
        val storage = runBlocking {
            issueContentManager.getDefaultStorage()
        }
        settingsManager.putString(StringRes.selectedStorageKey, storage.id)
    }

    private fun openSettings(di: DialogInterface, i: Int) {
        // Sends a fixed settings-open URL with no parameters through the manager's blocking
        // handler.
        actionUrlManager.handleActionUrlBlocking(ActionUrl(Uri.parse("purple://app/settings/open"), emptyMap()))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(SplashStrings.externalStorageFoundTitle)

        builder.setMessage(SplashStrings.externalStorageFoundMessage)

        builder.setCancelable(false)

        builder.setNegativeButton(SplashStrings.useInternalStorageButton) { di, i ->
            selectInternalStorage(di, i)
        }

        builder.setPositiveButton(SplashStrings.openSettingsButton) { di, i ->
            openSettings(di, i)
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
