package com.raltalor.purple.android.commons.bundle

/**
 * One page of an issue's content bundle.
 *
 * @property id the page's id, null when the page has none
 * @property alias the page's alias used by deep links, if any
 * @property pageIndex the page's index in reading order
 * @property titles the page's title by locale; the null key holds the default title
 * @property isExcludeFromPaging true for pages shown only on demand, not while paging
 * @property customData free-form data of the page (JSON), if any
 * @property file the page's file in the bundle, if any
 * @property sharing the name under which the page is shared (the fragment of its link); null when
 * the page is not shared on its own
 */
data class Content(
    val id: String?,
    val alias: String?,
    val pageIndex: Int,
    val titles: Map<String?, String?>,
    val isExcludeFromPaging: Boolean,
    val customData: String?,
    val file: String? = null,
    val sharing: String? = null,
)
