/*
 * Fragment helpers that show a dialog through a shared helper keyed by tag, empty the back stack
 * in one call, and check visibility along the whole parent chain.
 */
package com.raltalor.purple.android.commons.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import helpers.showDialogOnce

/**
 * Fragment transactions the screens share.
 */
object FragmentUtils {

    /**
     * Same as [showDialogOnce].
     */
    fun showDialog(fragmentManager: FragmentManager, tag: String, create: () -> DialogFragment) =
        fragmentManager.showDialogOnce(tag, create)

    /**
     * Pops every entry of [fragmentManager]'s back stack at once.
     */
    fun clearBackStack(fragmentManager: FragmentManager) {
        // An empty back stack has no entry 0 to pop to, so nothing is done.
        if (fragmentManager.backStackEntryCount > 0) {
            // Popping inclusively to the id of the oldest entry removes it and everything above it
            // at once, so the stack is empty when this returns.
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Whether [fragment] and each of its parents is added and not hidden.
     */
    fun isFragmentVisible(fragment: Fragment): Boolean =
        generateSequence(fragment) { it.parentFragment }.all { it.isAdded && !it.isHidden }
}
