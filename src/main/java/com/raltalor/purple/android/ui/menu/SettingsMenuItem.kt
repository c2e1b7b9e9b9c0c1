/*
 * Settings row item with view type 5 and its own mutable checked flag. equals and hashCode include
 * that flag, so an item's equality and hash change after setChecked.
 */
package com.raltalor.purple.android.ui.menu

import com.raltalor.purple.android.menu.MenuEntry

internal class SettingsMenuItem(
    override val entry: MenuEntry.SettingsEntry,
    private var checked: Boolean = false
) : AbstractMenuItem(entry) {
    override val viewType: Int
        get() = 5

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsMenuItem) return false

        if (entry != other.entry) return false
        if (isChecked() != other.isChecked()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entry.hashCode()
        // Example: a checked item hashes to 31 * entry.hashCode() + 1, and an unchecked one to 31
        // * entry.hashCode().
        result = 31 * result + if (isChecked()) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SettingsMenuItem(entry=$entry, isChecked=${isChecked()})"
    }
}
