/*
 * Describes an image menu row; every instance reports view type 4 and shares one stable id, the
 * class's simple name.
 */
package com.raltalor.purple.android.ui.menu

import com.raltalor.purple.android.menu.ImageNavigationItem

data class ImageMenuItem(
  val model: ImageNavigationItem,
  val addTopPadding: Boolean = false
) : AppMenuItem() {
  override val viewType: Int
    get() = 4

  override val stableId: String
    get() = ImageMenuItem::class.java.simpleName
}
