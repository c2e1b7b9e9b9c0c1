/*
 * Binds a SettingsMenuItem to a settings row. The inflated root must be an AppMenuItemView, since
 * the holder casts it on construction and a different view would throw there.
 */
package com.raltalor.purple.android.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.R.drawable as Drawables
import com.raltalor.purple.android.R.layout as Layout
import com.raltalor.purple.android.R.string as SplashStrings
import mu.KLogging

internal class SettingsViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val itemClickListener: View.OnClickListener
) : MenuItemHolder<SettingsMenuItem>(
    inflateView(
        layoutInflater,
        parent
    )
) {
    private val menuItemView = itemView as AppMenuItemView

    /**
     * The listener and currentMenuItem must both be set for a click to pass this item to the
     * adapter's onItemClick. Text and icon are fixed resources, and only the checked state comes
     * from the item.
     */
    override fun bind(item: SettingsMenuItem) {
        super.bind(item)
        itemView.setOnClickListener(itemClickListener)
        menuItemView.currentMenuItem = item
        menuItemView.setText(SplashStrings.settings)
        menuItemView.setIcon(Drawables.ic_settings)
        menuItemView.setCheckable(true)
        menuItemView.setChecked(item.isChecked())
    }

    companion object : KLogging() {
        fun inflateView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
            layoutInflater.inflate(Layout.settings_menu_item, parent, false)
    }
}
