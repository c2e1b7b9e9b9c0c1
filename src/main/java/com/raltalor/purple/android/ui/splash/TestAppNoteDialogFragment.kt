/*
 * Shows a note for test builds of the app, with a close button that only dismisses the dialog.
 * Nothing is injected, so injectActivityComponent is left empty.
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
 * A [androidx.fragment.app.DialogFragment] that shows a note for test apps.
 */
class TestAppNoteDialogFragment : PurpleBaseFragment() {
    companion object {
        /**
         * Returns a logging key.
         */
        @Suppress("PropertyName")
        val logTag: String = TestAppNoteDialogFragment::class.java.simpleName

        /**
         * Creates a new [TestAppNoteDialogFragment] instance.
         */
        fun newInstance(): TestAppNoteDialogFragment {
            return TestAppNoteDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing null as the listener is enough because AlertDialog closes itself when a button
        // is pressed. Unlike the access-denied and update dialogs, the host activity is not
        // finished.
        return AlertDialog.Builder(requireContext(), AppTheme.AlertDialogTheme)
            .setMessage(SplashStrings.test_app_note)
            .setPositiveButton(
                StringRes.close,
                null
            ).create()
    }

    override fun injectActivityComponent(component: AppComponent) {
        // Can be implemented when necessary.
    }
}
