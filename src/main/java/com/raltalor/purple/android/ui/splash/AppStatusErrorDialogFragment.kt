/*
 * Builds a non-cancelable alert for a guard response code passed in through the navigation
 * arguments. It picks a message for the locale-changed, offline and unknown codes and pairs each
 * with a retry button. Pressing retry dismisses the dialog and hands control back to the injected
 * initialization manager. The OK, UPDATE_REQUIRED and FORBIDDEN codes throw IllegalStateException,
 * so callers must navigate here only with one of the three handled codes.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.ui.PurpleBaseFragment
import resources.StringRes
import javax.inject.Inject
import com.raltalor.purple.android.R.style as AppTheme

/**
 * A [androidx.fragment.app.DialogFragment] implementation for app status error.
 *
 */
class AppStatusErrorDialogFragment : PurpleBaseFragment() {
    /**
     * The app initialization manager.
     */
    @Inject
    lateinit var appInitializationManager: AppInitializationManager

    /**
     * Parsed lazily from the fragment's arguments bundle through
     * AppStatusErrorDialogFragmentArgs.fromBundle, which throws if response_code is missing or
     * null.
     */
    private val args: AppStatusErrorDialogFragmentArgs by navArgs()

    private fun addDismissButton(builder: AlertDialog.Builder) {
        builder.setPositiveButton(StringRes.retry) { _, _ ->
            dismiss()
            appInitializationManager.retry()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), AppTheme.AlertDialogTheme)
        when (args.responseCode) {
            AppGuardResponseCode.UPDATE_REQUIRED -> {
                throw IllegalStateException()
            }

            AppGuardResponseCode.FORBIDDEN -> {
                throw IllegalStateException()
            }

            AppGuardResponseCode.LOCALE_CHANGED -> {
                builder.setMessage(SplashStrings.app_status_locale_changed)
                addDismissButton(builder)
            }

            AppGuardResponseCode.OFFLINE -> {
                builder.setMessage(SplashStrings.app_status_offline)
                addDismissButton(builder)
            }

            AppGuardResponseCode.UNKNOWN -> {
                builder.setMessage(SplashStrings.app_status_unknown)
                addDismissButton(builder)
            }

            AppGuardResponseCode.OK -> {
                throw IllegalStateException()
            }
        }
        // Both flags are cleared so the back key and outside taps cannot close the dialog, which
        // leaves the retry button as the way to close it.
        return builder.create().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
