package com.raltalor.purple.android.menu

/**
 * The host of the app menu drawer.
 */
interface AppMenuHandler {

    /**
     * Closes the drawer; false when it was not open.
     */
    fun closeDrawer(): Boolean
}
