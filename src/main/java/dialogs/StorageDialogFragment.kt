package dialogs

import androidx.fragment.app.DialogFragment

/**
 * A dialog about the content storage. Navigating again to the destination it shows dismisses it
 * instead of stacking a second copy.
 */
abstract class StorageDialogFragment : DialogFragment() {

    /**
     * Closes this dialog.
     */
    fun dismissDialog() {
        dismiss()
    }
}
