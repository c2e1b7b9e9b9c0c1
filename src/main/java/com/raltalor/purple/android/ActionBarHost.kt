/*
 * Holds no state or logic of its own. Its methods come in opposing pairs, lockDrawer with
 * unlockDrawer and enterImmersiveMode with exitImmersiveMode, and setClickThroughMode takes either
 * state.
 */
package com.raltalor.purple.android

import androidx.appcompat.widget.Toolbar

/**
 * The activity's side of the action bar: what fragments may change of the toolbar, the app menu
 * drawer and the system bars while they are shown.
 */
interface ActionBarHost {

    /**
     * Brings the action bar and the content's layout back in line with each other.
     */
    fun syncActionBarState()

    /**
     * Makes the toolbar transparent with the content drawn beneath it (true), or opaque above it.
     */
    fun setClickThroughMode(enabled: Boolean)

    fun getToolbar(): Toolbar

    /**
     * Closes the app menu drawer and keeps it closed.
     */
    fun lockDrawer()

    /**
     * Reverses lockDrawer.
     */
    fun unlockDrawer()

    fun enableDrawer()

    fun invalidateActionBarMenu()

    /**
     * Shows the back arrow ([back]) or the app menu indicator in the toolbar.
     */
    fun setNavigationMode(back: Boolean, animate: Boolean)

    /**
     * Unlike setNavigationMode, shows neither the back arrow nor the menu indicator.
     */
    fun hideNavigationIndicator()

    fun setToolbarTitle(title: String?)

    /**
     * Hides the system bars (full screen).
     */
    fun enterImmersiveMode()

    fun exitImmersiveMode()
}
