/*
 * Shows a non-cancelable update prompt whose single button sends the user to an update source and
 * then finishes the host activity. The optional update URL travels in the fragment arguments under
 * UPDATE_URL. It is copied into updateUrl in onCreate and read when the button is pressed. The
 * injected configuration and status managers decide the target: preview mode opens a fixed preview
 * URL, and otherwise a missing URL falls back to the status manager's store intent.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.ui.PurpleBaseFragment
import javax.inject.Inject
import com.raltalor.purple.android.R.style as AppTheme

class AppUpdateDialogFragment : PurpleBaseFragment() {
    /**
     * The app status manager.
     */
    @Inject
    lateinit var appStatusManager: AppStatusManager

    /**
     * The app configuration manager.
     */
    @Inject
    lateinit var appConfigurationManager: AppConfigManager

    /**
     * Null when newInstance was given null or the arguments lack the key. It is set in onCreate,
     * which runs before onCreateDialog.
     */
    private var updateUrl: String? = null

    companion object {
        const val UPDATE_URL = "UPDATE_URL"

        /**
         * Returns a logging key.
         */
        @Suppress("PropertyName")
        val logTag: String = AppUpdateDialogFragment::class.java.simpleName

        /**
         * Creates a new [AppUpdateDialogFragment] instance with an update URL.
         *
         * @param updateUrl The autoupdate URL.
         */
        fun newInstance(updateUrl: String?): AppUpdateDialogFragment {
            return AppUpdateDialogFragment()
                .apply {
                    arguments = Bundle()
                        .apply { putString(UPDATE_URL, updateUrl) }
                }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), AppTheme.AlertDialogTheme)
            .setTitle(getString(SplashStrings.app_update_title))
            .setPositiveButton(SplashStrings.app_update_button) { dialog, _ ->
                dialog.dismiss()
                if (appConfigurationManager.isPreviewMode) {
                    startActivity(Intent(Intent.ACTION_VIEW, getString(SplashStrings.app_update_preview_url).toUri()))
                } else {
                    // isEmpty is true for both null and an empty string, so the else branch runs
                    // only with a non-null, non-empty URL and the non-null assertion holds. For
                    // example, an updateUrl of "" goes to the store intent.
                    if (TextUtils.isEmpty(updateUrl)) {
                        startActivity(appStatusManager.createPlayStoreIntent())
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, updateUrl!!.toUri()))
                    }
                }
                requireActivity().finish()
            }.create()
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateUrl = requireArguments().getString(UPDATE_URL)
        // The update stays required: back does not close the dialog onto an empty splash screen.
        isCancelable = false
    }
}
