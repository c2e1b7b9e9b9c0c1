package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.catalog.type.TocStyle

/**
 * How the table of contents of an issue is offered: whether at all ([isTocEnabled]), in which
 * [style], with page labels, and expanded (wide) or not.
 */
data class TocConfig(
    val isTocEnabled: Boolean,
    val style: TocStyle,
    val isPageLabelsEnabled: Boolean,
    val isExpanded: Boolean
)
