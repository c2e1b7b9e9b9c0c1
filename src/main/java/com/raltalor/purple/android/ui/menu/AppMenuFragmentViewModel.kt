/*
 * Passes the menu manager's menu flow through and turns a tapped entry into the URL the manager
 * handles.
 */
package com.raltalor.purple.android.ui.menu

import androidx.lifecycle.ViewModel
import com.raltalor.purple.android.menu.AppMenu
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.menu.MenuEntry
import kotlinx.coroutines.flow.Flow

/**
 * The drawer's menu and what a tap on one of its entries opens.
 */
class AppMenuFragmentViewModel(private val appMenuManager: AppMenuManager) : ViewModel() {

    val appMenu: Flow<AppMenu>
        get() = appMenuManager.appMenu

    /**
     * Opens the entry's action URL, or the settings for the settings entry.
     */
    suspend fun open(entry: MenuEntry): Boolean = appMenuManager.handleActionUrl(
        when (entry) {
            is MenuEntry.ActionEntry -> entry.actionUrl
            is MenuEntry.SettingsEntry -> SETTINGS_URL
        }
    )

    companion object {
        // The settings entry has no URL of its own, so this fixed URL routes it through the same
        // handling; the when in open has no else, so any new MenuEntry kind must be added there.
        const val SETTINGS_URL = "purple://app/settings/open"
    }
}
