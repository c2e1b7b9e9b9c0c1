/*
 * Holder for the status-bar spacer row; it inflates its layout and binds nothing of its own.
 */
package com.raltalor.purple.android.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.R.layout as Layout
import mu.KLogging

class StatusBarSpacerViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    MenuItemHolder<StatusBarSpacerMenuItem>(
        inflateView(layoutInflater, parent)
    ) {

    companion object : KLogging() {
        /**
         * Inflated without attaching to parent, because RecyclerView adds the view itself and
         * parent only supplies layout parameters.
         */
        fun inflateView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
            layoutInflater.inflate(Layout.status_bar_spacer_menu_item, parent, false)
    }
}
