/*
 * Formats a getPublications callbackId and raw params into one string, built only when invoked.
 */
package com.raltalor.purple.android.ui.web.catalog

internal class GetPublicationsMessage(
    private val callbackId: String,
    private val params: String?
) : () -> String {

    override fun invoke() = "getPublications[callbackId=$callbackId, params=$params]"
}
