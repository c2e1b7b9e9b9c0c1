/*
 * Holder for separator rows: it only inflates the separator layout.
 */
package com.raltalor.purple.android.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.R.layout as Layout
import mu.KLogging

class SeparatorViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    MenuItemHolder<SeparatorMenuItem>(
        inflateView(layoutInflater, parent)
    ) {
    companion object : KLogging() {
        /**
         * Lives in the companion because it runs inside the superclass constructor call, before
         * this holder exists; RecyclerView attaches the view itself.
         */
        fun inflateView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
            layoutInflater.inflate(Layout.separator_menu_item, parent, false)
    }
}
