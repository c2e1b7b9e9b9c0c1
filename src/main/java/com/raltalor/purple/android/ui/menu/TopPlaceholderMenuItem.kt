/*
 * Singleton placeholder row with view type 6, which setData adds when there are no top navigation
 * images.
 */
package com.raltalor.purple.android.ui.menu

object TopPlaceholderMenuItem : AppMenuItem() {
    override val viewType: Int = 6

    override val name: String = TopPlaceholderMenuItem::class.java.simpleName
}
