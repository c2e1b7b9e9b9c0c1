/*
 * Returns a fixed startDownloads text for the step after launch, typed as Any.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object StartDownloadsAfterLaunchLambda : () -> Any {
    override fun invoke(): Any = "startDownloads -> after launch"
}
