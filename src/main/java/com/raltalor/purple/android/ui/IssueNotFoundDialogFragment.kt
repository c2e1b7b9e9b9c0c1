/*
 * Builds a themed alert dialog with an issue-not-found title and one positive button whose null
 * listener only closes the dialog. It uses no injected dependencies, so its injection hook is
 * empty.
 */
package com.raltalor.purple.android.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R.style as AppTheme
import com.raltalor.purple.android.R.string as SplashStrings
import mu.KLogging
import resources.StringRes

class IssueNotFoundDialogFragment : PurpleBaseFragment() {

    companion object : KLogging() {
        private val TAG = IssueNotFoundDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the host activity as the builder's context, so this throws if the fragment is not
        // attached.
        return AlertDialog.Builder(requireActivity(), AppTheme.dialog)
            .setTitle(SplashStrings.issueNotFoundTitle)
            .setPositiveButton(StringRes.dialogPositiveButton, null)
            .create()
    }

    override fun injectActivityComponent(component: AppComponent) {
        // no injection needed here
    }
}
