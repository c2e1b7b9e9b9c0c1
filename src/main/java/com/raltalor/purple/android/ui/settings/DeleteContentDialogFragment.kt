/*
 * A confirmation dialog for deleting the content of one Storage. newInstance stores that Storage
 * as a parcelable "from" argument, and onCreate reads it back into fromStorage. The positive
 * button opens a DeleteContentProgressDialogFragment for the same storage through showDialogOnce
 * under that fragment's tag, then dismisses this dialog. The negative button has no listener, so
 * it only closes the dialog. Dependencies arrive through injectDeleteContentDialog.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import mu.KLogging
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.ui.PurpleBaseFragment
import helpers.showDialogOnce
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.R.style as AppTheme

class DeleteContentDialogFragment : PurpleBaseFragment() {

    companion object Factory : KLogging() {

        @JvmField
        val TAG: String = DeleteContentDialogFragment::class.java.simpleName

        fun newInstance(fromPath: Storage) = DeleteContentDialogFragment().apply {
            // The key "from" must match the one onCreate reads, or requireNotNull there throws.
            arguments = Bundle().apply { putParcelable("from", fromPath) }
        }

        private fun DeleteContentDialogFragment.createProgressFragment() =
            DeleteContentProgressDialogFragment.newInstance(fromStorage)

        private fun DeleteContentDialogFragment.deleteContent(dialog: DialogInterface, which: Int) {
            // When the fragment is no longer attached, activity is null: no progress dialog is
            // shown and this dialog is not dismissed.
            activity?.let { activity ->
                activity.supportFragmentManager.showDialogOnce(DeleteContentProgressDialogFragment.TAG) {
                    createProgressFragment()
                }
                dialog.dismiss()
            }
        }
    }

    lateinit var fromStorage: Storage

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext(), AppTheme.dialog)
            .setTitle(SplashStrings.deleteContentTitle)
            .setMessage(SplashStrings.deleteContentMessage)
            .setNegativeButton(SplashStrings.deleteContentCancel, null)
            .setPositiveButton(SplashStrings.deleteContentConfirm) { dialog, which ->
                deleteContent(dialog, which)
            }.create()
        return dialog
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.injectDeleteContentDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or "from" entry throws here, so instances must come from
        // newInstance.
        fromStorage = requireNotNull(requireArguments().getParcelable<Storage>("from"))
    }
}
