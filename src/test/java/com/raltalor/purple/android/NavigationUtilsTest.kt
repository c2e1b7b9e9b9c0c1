/*
 * Checks navigateToDestination on a controller with a bare navigator: it navigates and returns
 * true when the action's arguments differ from the shown entry's, and returns false, leaving the
 * back stack alone, when they are the same.
 */
package com.raltalor.purple.android

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationUtilsTest {

    /**
     * A navigator with no behaviour of its own; the name annotation is needed to register it with
     * the provider, and the base navigate returns the destination, so each navigation adds an
     * entry.
     */
    @Navigator.Name("plain")
    private class PlainNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    /**
     * Directions for OPEN_ISSUE carrying the given bundle, so only the arguments vary between
     * calls.
     */
    private fun directions(args: Bundle) = object : NavDirections {
        override val actionId = OPEN_ISSUE
        override val arguments = args
    }

    @Test
    fun navigatesAgainOnlyWhenTheArgumentsDiffer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity)
        val navigator = PlainNavigator()
        navController.navigatorProvider.addNavigator(navigator)
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(navigator.createDestination().apply { id = HOME })
            addDestination(navigator.createDestination().apply { id = ISSUE })
            setStartDestination(HOME)
            putAction(OPEN_ISSUE, NavAction(ISSUE))
        }

        assertTrue(navController.navigateToDestination(activity, directions(bundleOf("issueId" to "42"))))
        // The depth counts the graph entry as well as the destinations, so the later checks
        // compare against it rather than a fixed number.
        val depth = navController.currentBackStack.value.size
        // the same issue is already shown: no second entry, and no storage dialog to dismiss
        assertFalse(navController.navigateToDestination(activity, directions(bundleOf("issueId" to "42"))))
        assertEquals(depth, navController.currentBackStack.value.size)
        assertTrue(navController.navigateToDestination(activity, directions(bundleOf("issueId" to "43"))))
        // Issue 43 differs from 42, so one more entry is pushed on top of the same destination.
        assertEquals(depth + 1, navController.currentBackStack.value.size)
        assertEquals(ISSUE, navController.currentDestination?.id)
    }

    private companion object {
        const val HOME = 1
        const val ISSUE = 2
        const val OPEN_ISSUE = 10
    }
}
