/*
 * Pairs an action menu entry with a mutable checked flag and reports view type 1.
 */
package com.raltalor.purple.android.ui.menu

import com.raltalor.purple.android.menu.MenuEntry

/**
 * Because checked is a constructor property, it takes part in equals and hashCode.
 */
data class DynamicMenuItem(
  override val entry: MenuEntry.ActionEntry,
  private var checked: Boolean = false
) : AbstractMenuItem(entry) {
  override fun isChecked(): Boolean = checked

  override fun setChecked(checked: Boolean) {
    this.checked = checked
  }

  override val viewType: Int
    get() = 1
}
