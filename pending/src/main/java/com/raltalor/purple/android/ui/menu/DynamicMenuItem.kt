package com.raltalor.purple.android.ui.menu

import com.raltalor.purple.android.menu.MenuEntry

data class DynamicMenuItem(
  val entry: MenuEntry.ActionEntry,
  override var isChecked: Boolean = false
) : AbstractMenuItem(entry) {
  /**
   * View type 1 keeps these rows apart from image rows, which use 4.
   */
  override val viewType: Int
    get() = 1
}
