/*
 * Shows an alert the user must answer with one of two buttons. One switches issue storage back to
 * the default storage, and the other opens the settings through an action URL.
 * injectActivityComponent sets the members in onAttach, before onCreateDialog uses them.
 */
package com.raltalor.purple.android.ui

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import resources.StringRes

/**
 * Tells that the storage chosen for the issues is missing (e.g. a removed card): the issues then
 * stay on the internal storage, or the user chooses another storage in the settings.
 */
class DefaultStorageMissingDialogFragment : PurpleBaseFragment() {

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var appSettings: SettingsManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and touches outside do not dismiss the dialog, so the user must choose a
        // button.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.storageMissingTitle)
            .setMessage(R.string.storageMissingMessage)
            .setNegativeButton(R.string.useInternalStorageButton) { _, _ ->
                appSettings.putString(StringRes.selectedStorageKey, runBlocking { issueContentManager.getDefaultStorage() }.id)
                // Runs after the selected storage id is written. runBlocking fetched that id on
                // the click thread by waiting for getDefaultStorage. The flag under
                // storageSettingKey then becomes false.
                appSettings[StringRes.storageSettingKey] = false
            }
            .setPositiveButton(R.string.openSettingsButton) { _, _ ->
                actionUrlManager.handleActionUrlBlocking(ActionUrl(Uri.parse("purple://app/settings/open")))
            }
            .create()
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    companion object {
        /**
         * JvmField makes TAG a plain static field for Java callers. It holds the class's simple
         * name.
         */
        @JvmField
        val TAG: String = DefaultStorageMissingDialogFragment::class.java.simpleName
    }
}
