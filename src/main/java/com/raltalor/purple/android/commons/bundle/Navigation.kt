package com.raltalor.purple.android.commons.bundle

/**
 * A navigation of a content bundle, such as its table of contents ("toc").
 */
data class Navigation(
    val type: String,
    val navigationNodes: List<NavigationNode>,
)

/**
 * One entry of a [Navigation]: its title by locale (null key = default) and the index of the
 * page it leads to, if any.
 */
data class NavigationNode(
    val titles: Map<String?, String?>,
    val pageIndex: Int?,
)
