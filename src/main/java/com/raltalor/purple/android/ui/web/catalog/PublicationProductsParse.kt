/*
 * Turns a parameter string from the JavaScript side into a publication-products fetch that runs on
 * the I/O dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogItemMarker
import app.catalog.model.Page
import app.catalog.params.GetPublicationProductsParams
import com.raltalor.purple.android.ui.web.JavaScriptApiUtil
import kotlinx.coroutines.withContext

internal suspend fun CatalogJavaScriptInterface.parseAndFetchPublicationProducts(
    json: String?
): Page<CatalogItemMarker> {
    // Parsing runs before the context switch, on the caller's dispatcher; when it yields null,
    // default params are used, so the fetch still happens instead of failing here.
    val params = JavaScriptApiUtil.parseAs<GetPublicationProductsParams>(json)
        ?: GetPublicationProductsParams()

    return withContext(dispatcherProvider.io) {
        fetchPublicationProducts(
            params.publicationProductFilter,
            params.maxUnlockableContents,
            params.unlockableContentsFilter,
            params.first,
            params.after
        )
    }
}
