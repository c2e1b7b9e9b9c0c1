/*
 * Singleton separator row with view type 3, which onCreateViewHolder maps to SeparatorViewHolder.
 */
package com.raltalor.purple.android.ui.menu

object SeparatorMenuItem : AppMenuItem() {
    override val viewType: Int = 3

    override val name: String = SeparatorMenuItem::class.java.simpleName
}
