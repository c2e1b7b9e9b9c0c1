/*
 * Entry-backed rows read name and stableId from the entry, so an entry renamed under the same id
 * keeps its identity but gets rebound.
 */
package com.raltalor.purple.android.ui.menu

import com.raltalor.purple.android.menu.MenuEntry

/**
 * A row made from a [MenuEntry] of the app menu; such rows can be selected.
 */
abstract class AbstractMenuItem(open val entry: MenuEntry) : AppMenuItem() {

    override val name: String
        get() = entry.name

    override val stableId: String
        get() = entry.id

    override fun isSelectable(): Boolean = true
}
