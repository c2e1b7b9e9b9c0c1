/*
 * Guards the showing of a dialog behind a tag lookup in the fragment manager.
 */
package helpers

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog [create] makes under [tag], unless a dialog with that tag is already added;
 * a second tap on the same button opens no second dialog.
 */
fun FragmentManager.showDialogOnce(tag: String, create: () -> DialogFragment) {
    // create runs only when the tag is free, so no dialog is even constructed for a repeated
    // request.
    if (findFragmentByTag(tag) == null) {
        create().show(this, tag)
    }
}
