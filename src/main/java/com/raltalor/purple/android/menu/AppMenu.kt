package com.raltalor.purple.android.menu

/**
 * The app menu shown in the drawer: its [entries], and image rows above ([navigationTop]) and
 * below ([navigationBottom]) them.
 */
data class AppMenu(
    val entries: List<MenuEntry>,
    val navigationTop: Navigation? = null,
    val navigationBottom: Navigation? = null
)

/**
 * A block of navigation items above or below the menu entries.
 */
data class Navigation(val items: List<NavigationItem>)

/**
 * An item of a [Navigation] block.
 */
interface NavigationItem

/**
 * An image (a logo) from the app resources, shown as its own menu row.
 *
 * @param url the image in the app resources, e.g. "resource://dynamic/menu/logo.png"
 * @param backgroundColor the row's background colour (a colour string), or null for transparent
 * @param height the image height in dp
 * @param paddingTop padding above the image in dp, or null for the list's default padding
 * @param paddingBottom padding below the image in dp, or null for the list's default padding
 */
data class ImageNavigationItem(
    val url: String?,
    val backgroundColor: String? = null,
    val height: Int,
    val paddingLeft: Int = 0,
    val paddingRight: Int = 0,
    val paddingTop: Int? = null,
    val paddingBottom: Int? = null
) : NavigationItem
