/*
 * Navigates with navDirections unless the current back stack entry already is the action's
 * destination with arguments that NavDestinationMatcher accepts. In that case it dismisses the
 * first StorageDialogFragment held by the primary navigation fragment's fragment manager and
 * returns true, or returns false if there is none. A normal navigate returns true.
 */
package com.raltalor.purple.android

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import dialogs.StorageDialogFragment
import routing.NavDestinationMatcher

fun NavController.navigateToDestination(activity: FragmentActivity, navDirections: NavDirections): Boolean {
    val currentDestinationEntry = currentBackStackEntry
    if (currentDestinationEntry != null) {
        // Throws IllegalArgumentException when the graph lacks the action or its destination, so
        // unknown directions never reach navigate.
        val action = requireNotNull(graph.getAction(navDirections.actionId))
        val destinationId = action.destinationId
        val currentDestination = graph.findNode(destinationId)
            ?: throw IllegalArgumentException("No destination for $destinationId was found in $graph")
        if (currentDestinationEntry.destination.id == currentDestination.id &&
            NavDestinationMatcher.matches(currentDestinationEntry.arguments, navDirections.arguments)
        ) {
            val primaryNavigationFragment =
                activity.supportFragmentManager.primaryNavigationFragment ?: return false
            val fragments = primaryNavigationFragment.fragmentManager?.fragments ?: return false
            fragments.forEach { fragment ->
                if (fragment is StorageDialogFragment) {
                    fragment.dismissDialog()
                    return true
                }
            }
            return false
        }
    }
    // Also reached with an empty back stack, where the same-destination check is skipped.
    navigate(navDirections)
    return true
}
