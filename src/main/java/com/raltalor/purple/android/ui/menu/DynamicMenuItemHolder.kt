/*
 * Binds a DynamicMenuItem to its AppMenuItemView. Text, check state and click listener are set at
 * once, while the icon is decoded from the app resources on the IO dispatcher and set when ready.
 * Each holder keeps one load job, cancelled on rebind, so a recycled row never gets an earlier
 * item's icon.
 */
package com.raltalor.purple.android.ui.menu

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.R
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.resources.AppResourcesManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import util.resolveLocalFile

/**
 * Holder for [DynamicMenuItem]: the entry's name and its icon from the app resources. A tap goes
 * to [onClickListener], which reads the row's item from the view.
 */
class DynamicMenuItemHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    val appMenuManager: AppMenuManager,
    private val appResourcesManager: AppResourcesManager,
    private val onClickListener: View.OnClickListener
) : MenuItemHolder<DynamicMenuItem>(layoutInflater.inflate(R.layout.dynamic_menu_item, parent, false)) {

    /**
     * The inflated layout's root must be an AppMenuItemView, or this cast throws.
     */
    private val menuItemView = itemView as AppMenuItemView

    private var loadJob: Job? = null

    override fun displayItem(item: DynamicMenuItem) {
        super.displayItem(item)
        loadJob?.cancel()
        itemView.setOnClickListener(onClickListener)
        menuItemView.currentMenuItem = item
        menuItemView.text = item.entry.name
        // Clears the icon left by the previous item; a row without an icon URL keeps none.
        menuItemView.setIcon(null)
        menuItemView.setCheckable(true)
        menuItemView.setChecked(item.isChecked())
        // A null or blank URL ends binding here, with no load job.
        val iconUrl = item.entry.iconUrl?.takeIf { it.isNotBlank() } ?: return
        val context = itemView.context
        loadJob = lifecycleScope.launch {
            try {
                val drawable = withContext(Dispatchers.IO) {
                    val file = appResourcesManager.getResourceFile(iconUrl)
                    // A file that cannot be resolved or decoded gives null, leaving the row
                    // without an icon.
                    resolveLocalFile(context, file)?.path?.let { Drawable.createFromPath(it) }
                }
                menuItemView.setIcon(drawable)
            } catch (e: CancellationException) {
                // Cancellation from a rebind is rethrown so it ends the job without logging.
                throw e
            } catch (e: Exception) {
                logger.error(e) { "Error loading menu icon: ${e.message}" }
            }
        }
    }

    companion object : KLogging()
}
