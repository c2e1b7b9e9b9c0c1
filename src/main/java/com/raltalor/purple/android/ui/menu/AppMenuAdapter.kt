/*
 * Feeds a RecyclerView menu built from an AppMenu. setData flattens the top navigation images, the
 * menu entries and the bottom navigation images into one list of AppMenuItem, framed by a
 * status-bar spacer and, when needed, a top placeholder, and applies the change through DiffUtil.
 * Each item's viewType picks the holder made in onCreateViewHolder, and onBindViewHolder casts the
 * item to match that holder. Clicks on dynamic and settings rows only emit a Select action; the
 * checked state moves only when a caller uses selectItem or clearSelection. selectedItem is the
 * single selection, and setData carries it across updates.
 */
package com.raltalor.purple.android.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.menu.AppMenu
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.menu.ImageNavigationItem
import com.raltalor.purple.android.menu.MenuEntry
import com.raltalor.purple.android.resources.AppResourcesManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppMenuAdapter(
    context: Context,
    private val appMenuManager: AppMenuManager,
    private val appResourcesManager: AppResourcesManager
) : RecyclerView.Adapter<MenuItemHolder<out AppMenuItem>>() {

    /**
     * Built once from the constructor context and shared by every holder this adapter creates.
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Backing list for all positions; setData replaces it wholesale, but only after the diff
     * against its old contents has been computed.
     */
    private val items = mutableListOf<AppMenuItem>()

    /**
     * The one item shown as checked, or null; selectItem and clearSelection keep it in step with
     * each item's own checked flag.
     */
    private var selectedItem: AppMenuItem? = null

    /**
     * One listener shared by dynamic and settings holders. The lambda reads actions only when a
     * click happens, so declaring actions further down the class is fine.
     */
    private val itemClickListener = View.OnClickListener { onItemClick(it) }

    /**
     * Reads the item the clicked view was last bound to; a view with no current item emits
     * nothing, and the click itself never changes the checked state.
     */
    private fun onItemClick(view: View) {
        (view as AppMenuItemView).currentMenuItem?.let {
            // tryEmit never suspends: when the one-slot buffer is already full the action is
            // dropped, and with no collector at all it is not kept.
            actions.tryEmit(AppMenuAction.Select(it))
        }
    }

    /**
     * Unchecks the current selection and redraws its row; does nothing when nothing is selected.
     */
    fun clearSelection() {
        selectedItem?.let { item ->
            item.setChecked(false)
            notifyItemChanged(items.indexOf(item))
            selectedItem = null
        }
    }

    /**
     * Lets the holder release what it bound before the view is reused for another position.
     */
    override fun onViewRecycled(holder: MenuItemHolder<out AppMenuItem>) {
        holder.unbind()
    }

    /**
     * Returns the backing list itself, so callers see the contents set by the latest setData.
     */
    fun getItems(): List<AppMenuItem> = items

    /**
     * One extra buffer slot lets tryEmit hand over a single pending action while a collector is
     * busy.
     */
    private val actions = MutableSharedFlow<AppMenuAction>(extraBufferCapacity = 1)

    /**
     * Exposed read-only so that only this adapter can emit.
     */
    fun getActions(): SharedFlow<AppMenuAction> = actions.asSharedFlow()

    sealed class AppMenuAction {
        data class Select(val appMenuItem: AppMenuItem) : AppMenuAction()
    }

    /*
        Inflates and returns the ViewHolder for the specified viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder<*> {
        // Each number must equal the viewType of the item class it serves: 6 top placeholder, 4
        // image, 3 separator, 1 dynamic, 2 status-bar spacer, 5 settings. Any other value throws.
        return when (viewType) {
            6 -> inflateTopPlaceholderViewHolder(parent)
            4 -> inflateImageMenuItemHolder(parent)
            3 -> inflateSeparatorViewHolder(parent)
            1 -> inflateDynamicMenuItemHolder(parent)
            2 -> inflateStatusBarSpacerViewHolder(parent)
            5 -> inflateSettingsViewHolder(parent)
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    /*
        The ViewHolder binds itself to the corresponding AppMenuItem that is associated with the position
        in a collection stored in your adapter.
     */
    override fun onBindViewHolder(holder: MenuItemHolder<out AppMenuItem>, position: Int) {
        // The holder type was chosen from items[position].viewType, so each cast below matches the
        // item at that position as long as those numbers line up.
        when (holder) {
            is DynamicMenuItemHolder -> holder.bind(items[position] as DynamicMenuItem)
            is ImageMenuItemHolder -> holder.bind(items[position] as ImageMenuItem)
            is SettingsViewHolder -> holder.bind(items[position] as SettingsMenuItem)
            is SeparatorViewHolder -> holder.bind(items[position] as SeparatorMenuItem)
            is StatusBarSpacerViewHolder -> holder.bind(items[position] as StatusBarSpacerMenuItem)
            is TopPlaceholderViewHolder -> holder.bind(items[position] as TopPlaceholderMenuItem)
        }
    }

    /*
        Returns the size of your AppMenuItems list.
     */
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Rebuilds the whole list in this order: status-bar spacer, top section, menu entries, bottom
     * images. It changes items and notifies the RecyclerView directly, so it belongs on the main
     * thread.
     */
    fun setData(appMenu: AppMenu) {
        val entries = appMenu.entries

        // place top placeholder if there is no top navigation container
        val newItems = mutableListOf<AppMenuItem>(StatusBarSpacerMenuItem).apply {
            // With no top navigation the placeholder follows the spacer: [StatusBarSpacer,
            // TopPlaceholder, entries...].
            when (val navigationTop = appMenu.navigationTop) {
                null -> {
                    add(TopPlaceholderMenuItem)
                }
                else -> {
                    var hasAtLeastOneImage = false
                    // Only ImageNavigationItem entries become rows; any other kind is skipped.
                    navigationTop.items.forEach {
                        when (it) {
                            is ImageNavigationItem -> {
                                add(
                                    ImageMenuItem(
                                        model = it,
                                        isEmpty()
                                    )
                                )
                                hasAtLeastOneImage = true
                            }
                            else -> {
                                // ignore unknown items
                            }
                        }
                    }
                    // With no image added the list holds only the spacer, so size - 1 is 0 and the
                    // placeholder goes in front of it: [TopPlaceholder, StatusBarSpacer,
                    // entries...].
                    if (hasAtLeastOneImage.not()) {
                        // place top placeholder on position before last element
                        add(size - 1, TopPlaceholderMenuItem)
                    }
                }
            }
        }

        // Action entries become dynamic rows and settings entries become settings rows, in entry
        // order.
        val newMenuItems = entries.map { entry ->
            when (entry) {
                is MenuEntry.ActionEntry -> {
                    DynamicMenuItem(
                        entry = entry
                    )
                }
                is MenuEntry.SettingsEntry -> {
                    SettingsMenuItem(
                        entry = entry
                    )
                }
            }
        }

        // preserve selection after update
        (selectedItem as? AbstractMenuItem)?.let { selected ->
            newMenuItems.forEach {
                // Only a selection that is an AbstractMenuItem is carried over. Matching is by
                // entry id because the new item is a new instance. The new item takes the old
                // checked state and becomes selectedItem, so later selectItem and clearSelection
                // act on a row that is in the list.
                if (it.entry.id == selected.entry.id) {
                    it.setChecked(selected.isChecked())
                    selectedItem = it
                }
            }
        }
        newItems.addAll(newMenuItems)

        // Bottom navigation adds only its image items, after the entries.
        appMenu.navigationBottom?.let {
            it.items.forEach { item ->
                when (item) {
                    is ImageNavigationItem -> {
                        newItems.add(ImageMenuItem(item))
                    }
                    else -> {
                        // ignore other items
                    }
                }
            }
        }

        // The diff runs while items still holds the old list, which the callbacks read; clearing
        // items first would leave the old positions pointing at nothing.
        val diffResults =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Equality decides identity. Singleton rows match themselves, and settings
                    // rows also compare their checked flag, so a settings row whose checked state
                    // differs counts as a different item.
                    return items[oldItemPosition] == newItems[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Rows judged the same are redrawn only when their name differs.
                    return items[oldItemPosition].name == newItems[newItemPosition].name
                }

                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun getOldListSize(): Int {
                    return items.size
                }

            })
        // The new list goes in before dispatching, so holders rebound by the dispatched updates
        // read the new items.
        items.clear()
        items.addAll(newItems)
        diffResults.dispatchUpdatesTo(this)
    }

    /**
     * Moves the checked state from the current selection to item. Passing null clears it, passing
     * the current item does nothing, and a non-selectable item leaves the selection as it was.
     * Each affected row is redrawn through notifyItemChanged.
     */
    fun selectItem(item: AppMenuItem?) {
        if (selectedItem != item) {
            if (item != null && item.isSelectable().not()) {
                return
            }
            selectedItem?.let { previous ->
                previous.setChecked(false)
                val position = items.indexOf(previous)
                notifyItemChanged(position)
            }
            item?.let { current ->
                current.setChecked(true)
                val position = items.indexOf(current)
                notifyItemChanged(position)
            }
            selectedItem = item
        }
    }

    private fun inflateStatusBarSpacerViewHolder(parent: ViewGroup): StatusBarSpacerViewHolder {
        return StatusBarSpacerViewHolder(layoutInflater, parent)
    }

    private fun inflateTopPlaceholderViewHolder(parent: ViewGroup): TopPlaceholderViewHolder {
        return TopPlaceholderViewHolder(layoutInflater, parent)
    }

    private fun inflateImageMenuItemHolder(parent: ViewGroup): ImageMenuItemHolder {
        // Image rows get the resources manager but not the shared click listener, so they never
        // reach onItemClick.
        return ImageMenuItemHolder(layoutInflater, parent, appResourcesManager)
    }

    private fun inflateSeparatorViewHolder(parent: ViewGroup): SeparatorViewHolder {
        return SeparatorViewHolder(layoutInflater, parent)
    }

    /**
     * Dynamic rows also get the menu and resources managers, plus the shared click listener that
     * feeds onItemClick.
     */
    private fun inflateDynamicMenuItemHolder(parent: ViewGroup): DynamicMenuItemHolder {
        return DynamicMenuItemHolder(
            layoutInflater = layoutInflater,
            parent = parent,
            appMenuManager = appMenuManager,
            appResourcesManager = appResourcesManager,
            onClickListener = itemClickListener
        )
    }

    private fun inflateSettingsViewHolder(parent: ViewGroup): SettingsViewHolder {
        return SettingsViewHolder(layoutInflater, parent, itemClickListener)
    }
}
