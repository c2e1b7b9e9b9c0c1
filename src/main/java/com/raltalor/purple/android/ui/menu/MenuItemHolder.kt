/*
 * Gives each binding of a menu row its own coroutine scope. bind swaps in a fresh scope and
 * records the item, and only then calls displayItem, so work a subclass launches from displayItem
 * always lands in the scope of the current item.
 */
package com.raltalor.purple.android.ui.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Holder of one app menu row. Work a row starts while bound (image loading) runs in
 * [lifecycleScope], which is cancelled when the row is unbound or bound again.
 */
abstract class MenuItemHolder<T : AppMenuItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item shown, or null while unbound.
     */
    var item: T? = null
        private set

    var lifecycleScope: CoroutineScope = newScope()
        private set

    /**
     * Shows [item] in this row.
     */
    open fun bind(item: T) {
        lifecycleScope.cancel()
        // A cancelled scope starts no new coroutines, so a fresh one must exist before displayItem
        // can launch anything.
        lifecycleScope = newScope()
        this.item = item
        displayItem(item)
    }

    /**
     * Puts the item's values into the row's views.
     */
    open fun displayItem(item: T) {
        // static rows show nothing of the item
    }

    /**
     * Stops the row's work when it is recycled.
     */
    open fun unbind() {
        // After this the scope stays cancelled until the next bind replaces it.
        lifecycleScope.cancel()
        item = null
    }

    private fun newScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
