package com.raltalor.purple.android.presenter.storytelling

/**
 * The custom data (JSON) of a page: the file the info menu prints, and the metrics tracked while
 * the page is shown.
 */
data class PageCustomData(val printUrl: String?, val trackingMetrics: Map<String, String>?)
