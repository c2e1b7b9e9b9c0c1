/*
 * Builds the NavDirections for the navigation graph's global action that opens the privacy
 * manager; the action carries no arguments.
 */
package app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raltalor.purple.android.R

/**
 * The navigation graph's global actions.
 */
object AppDirections {

    fun openPrivacyManager(): NavDirections = ActionOnlyNavDirections(R.id.action_open_privacy_manager)
}
