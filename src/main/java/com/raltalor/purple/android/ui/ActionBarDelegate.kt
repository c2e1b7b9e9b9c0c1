/*
 * Keeps a fragment's action bar wishes applied across start, stop and configuration changes. init
 * caches the config, and setUp applies it while recording in applied and immersive what it
 * changed. tearDown reverts those changes, and onConfigurationChanged repeats setUp only between
 * setUp and tearDown. The fragment's lifecycle is expected to call them in that order.
 */
package com.raltalor.purple.android.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Applies a fragment's [ActionBarConfig] to its activity while the fragment is started, and
 * undoes it when the fragment stops. The activity's drawer and system bars are reached through
 * [com.raltalor.purple.android.ActionBarHost] when the activity is one.
 */
class ActionBarDelegate(
    private val fragment: Fragment,
    private val host: ActionBarHost
) {

    /**
     * A screen that tells the delegate its wishes.
     */
    interface ActionBarHost {
        /** Null leaves the bars as the screen shown sets them (the app menu in the drawer). */
        val actionBarConfig: ActionBarConfig?
    }

    private var config: ActionBarConfig? = null

    private var immersive = false

    private var applied = false

    /**
     * Reads the screen's config; called in the fragment's onCreate. The config is built by the
     * fragment itself, so nothing is restored from [savedInstanceState].
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(savedInstanceState: Bundle?) {
        config = host.actionBarConfig
    }

    /**
     * Shows or hides the action bar, locks or unlocks the app menu and enters full screen as the
     * config asks.
     */
    fun setUp() {
        // If the host still gives null, every bar stays untouched. A config that is not null is
        // cached here for tearDown.
        val config = config ?: host.actionBarConfig?.also { config = it } ?: return
        val activity = fragment.activity ?: return
        // Set before the casts, so a later configuration change reapplies the config even when the
        // activity is not an AppCompatActivity or ActionBarHost.
        applied = true
        (activity as? AppCompatActivity)?.supportActionBar?.let { actionBar ->
            if (config.showActionBar) actionBar.show() else actionBar.hide()
        }
        val activityHost = activity as? com.raltalor.purple.android.ActionBarHost ?: return
        if (config.lockAppMenu) activityHost.lockDrawer() else activityHost.unlockDrawer()
        // Enters full screen only when both bars are hidden. showActionBar false with
        // showStatusBar true keeps the status bar.
        if (!config.showActionBar && !config.showStatusBar) {
            activityHost.enterImmersiveMode()
            immersive = true
        }
    }

    /**
     * Gives back what [setUp] took: the action bar, the app menu and the system bars.
     */
    fun tearDown() {
        val config = config ?: return
        val activity = fragment.activity ?: return
        applied = false
        // Shows the action bar again only when the config hides it. Likewise, a locked menu is
        // unlocked, while an unlocked one is left as it is.
        if (!config.showActionBar) {
            (activity as? AppCompatActivity)?.supportActionBar?.show()
        }
        val activityHost = activity as? com.raltalor.purple.android.ActionBarHost ?: return
        if (config.lockAppMenu) activityHost.unlockDrawer()
        // The immersive flag makes sure exitImmersiveMode only follows an enterImmersiveMode made
        // by this delegate.
        if (immersive) {
            activityHost.exitImmersiveMode()
            immersive = false
        }
    }

    /**
     * Applies the config again: the activity may have rebuilt its bars for the new configuration.
     */
    fun onConfigurationChanged() {
        if (applied) {
            setUp()
        }
    }
}
