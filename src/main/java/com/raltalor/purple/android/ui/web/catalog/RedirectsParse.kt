/*
 * Turns a parameter string from the JavaScript side into a redirects fetch, falling back to
 * default params when parsing yields null.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogRedirect
import app.catalog.model.Page
import app.catalog.params.GetRedirectsParams
import com.raltalor.purple.android.ui.web.JavaScriptApiUtil
import kotlinx.coroutines.withContext

internal suspend fun CatalogJavaScriptInterface.parseAndFetchRedirects(
    json: String?
): Page<CatalogRedirect> {
    val params = JavaScriptApiUtil.parseAs<GetRedirectsParams>(json)
        ?: GetRedirectsParams()

    // Only the fetch moves to the I/O dispatcher; parsing has already run on the caller's
    // dispatcher.
    return withContext(dispatcherProvider.io) {
        fetchRedirects(
            params.redirectFilter,
            params.first,
            params.after
        )
    }
}
