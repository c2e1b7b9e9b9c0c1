/*
 * Models a menu row as one of two closed cases, so code handling rows can match exhaustively on
 * action and settings entries.
 */
package com.raltalor.purple.android.menu

/**
 * A row of the app menu.
 */
sealed class MenuEntry {
    /**
     * Taken from the id attribute of the menu.xml entry.
     */
    abstract val id: String

    /**
     * The text of the row.
     */
    abstract val name: String

    /**
     * A row that runs [actionUrl] (an app action URL or a web URL) when tapped.
     *
     * @param iconUrl the row's icon in the app resources, or null for none
     */
    data class ActionEntry(
        override val id: String,
        override val name: String,
        val actionUrl: String,
        val iconUrl: String? = null
    ) : MenuEntry()

    /**
     * The row that opens the settings.
     */
    data class SettingsEntry(
        override val id: String,
        override val name: String
    ) : MenuEntry()
}
