/*
 * Returns a fixed startDownloads text for the mapped step, typed as Any.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object StartDownloadsMappedLambda : () -> Any {
    override fun invoke(): Any = "startDownloads -> mapped"
}
