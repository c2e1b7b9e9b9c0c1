package com.raltalor.purple.android.menu

import kotlinx.coroutines.flow.Flow

/**
 * Serves the app menu (built by PurpleAppMenuManager from the app resources) and runs what is
 * chosen in it.
 */
interface AppMenuManager {

    /**
     * The app menu for the current user; a new one whenever the configured menu or the user's
     * roles change.
     */
    val appMenu: Flow<AppMenu>

    /**
     * Runs [actionUrl] (of a menu entry or a settings row); false when no handler took it.
     */
    suspend fun handleActionUrl(actionUrl: String): Boolean
}
