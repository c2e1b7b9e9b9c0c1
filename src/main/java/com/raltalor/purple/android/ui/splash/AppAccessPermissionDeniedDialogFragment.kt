/*
 * Shows an alert telling the user that app access was denied, always with an OK button that closes
 * the dialog and finishes the host activity. When the injected initialization manager currently
 * reports an error state, a retry button is added; it dismisses the dialog and asks the manager to
 * start initialization again. The manager is filled by injectActivityComponent, which must have
 * run before onCreateDialog reads it.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.ui.PurpleBaseFragment
import resources.StringRes
import javax.inject.Inject
import com.raltalor.purple.android.R.style as AppTheme

/**
 * A [androidx.fragment.app.DialogFragment] implementation that informs the user about restricted app access.
 */
class AppAccessPermissionDeniedDialogFragment : PurpleBaseFragment() {
    /**
     * The app initialization manager.
     */
    @Inject
    lateinit var appInitializationManager: AppInitializationManager

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    companion object {
        /**
         * Returns a logging key.
         */
        @Suppress("PropertyName")
        val logTag: String = AppAccessPermissionDeniedDialogFragment::class.java.simpleName

        /**
         * Creates a new [AppAccessPermissionDeniedDialogFragment] instance.
         */
        fun newInstance(): AppAccessPermissionDeniedDialogFragment {
            return AppAccessPermissionDeniedDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val nonStateBuilder = AlertDialog.Builder(requireContext(), AppTheme.AlertDialogTheme)
            .setMessage(SplashStrings.app_access_permission_denied)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            }
        // The state is read once, when the dialog is built. A later change of state does not add
        // or remove the retry button until the dialog is created again.
        if (appInitializationManager.state.value is AppInitializationManager.AppInitializationState.AppInitializationStateError) {
            nonStateBuilder.setNegativeButton(StringRes.retry) { _, _ ->
                dismiss()
                appInitializationManager.retry()
            }
        }
        return nonStateBuilder.create()
    }
}
