package com.raltalor.purple.android.ui

/**
 * How a screen wants the action bar, the app menu and the status bar while it is shown.
 *
 * @param showActionBar the action bar (toolbar) is shown
 * @param lockAppMenu the app menu drawer stays closed
 * @param showStatusBar the status bar stays shown even without the action bar (else the screen is full screen)
 */
data class ActionBarConfig(
    val showActionBar: Boolean,
    val lockAppMenu: Boolean = false,
    val showStatusBar: Boolean = false
)
