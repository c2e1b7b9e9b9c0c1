/*
 * Singleton status-bar spacer row with view type 2, which every list built by setData contains.
 */
package com.raltalor.purple.android.ui.menu

object StatusBarSpacerMenuItem : AppMenuItem() {
    override val viewType: Int = 2

    override val name: String = StatusBarSpacerMenuItem::class.java.simpleName
}
