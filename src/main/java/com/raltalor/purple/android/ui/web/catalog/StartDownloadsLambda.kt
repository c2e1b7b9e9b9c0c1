/*
 * Builds a text with the callback id and raw params only when invoked, and a null value is printed
 * as null.
 */
package com.raltalor.purple.android.ui.web.catalog

internal class StartDownloadsLambda(
    private val callbackId: String?,
    private val params: String?
) : () -> Any {
    override fun invoke(): Any = "startDownloads[callbackId=$callbackId, params=$params]"
}
