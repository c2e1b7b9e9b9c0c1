/*
 * Shows a titled alert saying the app cannot run on this device. Its only button closes the dialog
 * and finishes the host activity, so the user cannot go past this screen. Nothing is injected, so
 * injectActivityComponent stays empty.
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

/**
 * A [androidx.fragment.app.DialogFragment] implementation that informs the user that the app is not suitable for this device.
 */
class AppNotSuitableForPlatformDialogFragment : PurpleBaseFragment() {
    companion object {
        /**
         * Returns a logging key.
         */
        @Suppress("PropertyName")
        val logTag: String = AppNotSuitableForPlatformDialogFragment::class.java.simpleName

        /**
         * Creates a new [AppNotSuitableForPlatformDialogFragment] instance.
         */
        fun newInstance(): AppNotSuitableForPlatformDialogFragment {
            return AppNotSuitableForPlatformDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The text is set as the title rather than the message. AlertDialog dismisses itself on a
        // button press, so the click handler only needs to finish the activity.
        return AlertDialog.Builder(requireContext(), AppTheme.AlertDialogTheme)
            .setTitle(getString(SplashStrings.app_not_suitable_for_platform))
            .setPositiveButton(StringRes.close) { _, _ ->
                requireActivity().finish()
            }.create()
    }

    override fun injectActivityComponent(component: AppComponent) {
    }
}
