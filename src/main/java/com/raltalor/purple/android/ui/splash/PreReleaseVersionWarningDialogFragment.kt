/*
 * Shows an informational warning that this is a pre-release version, with one close button and no
 * further action. Nothing is injected, so injectActivityComponent is left empty.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ui.PurpleBaseFragment
import resources.StringRes
import com.raltalor.purple.android.R.style as AppTheme

class PreReleaseVersionWarningDialogFragment : PurpleBaseFragment() {
    companion object {
        /**
         * Returns a logging key.
         */
        @Suppress("PropertyName")
        val logTag: String = PreReleaseVersionWarningDialogFragment::class.java.simpleName

        /**
         * Creates a new [PreReleaseVersionWarningDialogFragment] instance.
         */
        fun newInstance(): PreReleaseVersionWarningDialogFragment {
            return PreReleaseVersionWarningDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), AppTheme.AlertDialogTheme)
        // The null listener means the close button only dismisses the dialog, which AlertDialog
        // does by itself on any button press. The host activity keeps running, unlike in the
        // dialogs here that call finish.
        builder.setMessage(SplashStrings.pre_release_version_warning).setPositiveButton(StringRes.close, null)
        return builder.create()
    }

    override fun injectActivityComponent(component: AppComponent) {
        // Can be implemented when necessary.
    }
}
