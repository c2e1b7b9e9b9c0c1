/*
 * Callback through which a dialog hands its result back to its opener, together with a request
 * code.
 */
package commons

import androidx.fragment.app.DialogFragment

/**
 * Receives the result of a dialog the listener opened.
 */
interface OnDialogFragmentListener {

    fun onDialogFragmentResult(fragment: DialogFragment, requestCode: Int)
}
