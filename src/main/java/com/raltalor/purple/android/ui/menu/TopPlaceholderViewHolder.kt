/*
 * Holder for the top placeholder row; it inflates its layout and binds nothing of its own.
 */
package com.raltalor.purple.android.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.R.layout as Layout
import mu.KLogging

class TopPlaceholderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    MenuItemHolder<TopPlaceholderMenuItem>(
        inflateView(layoutInflater, parent)
    ) {

    companion object : KLogging() {
        /**
         * Inflated without attaching to parent, because RecyclerView adds the view itself and
         * parent only supplies layout parameters.
         */
        fun inflateView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
            layoutInflater.inflate(Layout.top_placeholder_menu_item, parent, false)
    }
}
