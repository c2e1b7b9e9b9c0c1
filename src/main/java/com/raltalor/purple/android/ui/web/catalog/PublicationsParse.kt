/*
 * Turns a parameter string from the JavaScript side into a publications fetch that runs on the I/O
 * dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogPublication
import app.catalog.model.Page
import app.catalog.params.GetPublicationsParams
import com.raltalor.purple.android.ui.web.JavaScriptApiUtil
import kotlinx.coroutines.withContext

internal suspend fun CatalogJavaScriptInterface.parseAndFetchPublications(
    json: String?
): Page<CatalogPublication> {
    // A null parse result falls back to default params, so the fetch still proceeds.
    val params = JavaScriptApiUtil.parseAs<GetPublicationsParams>(json)
        ?: GetPublicationsParams()

    return withContext(dispatcherProvider.io) {
        // If contentsParams is null, fetchPublications sends null for every contents field to the
        // repository.
        fetchPublications(
            params.publicationFilter,
            params.sort,
            params.first,
            params.after,
            params.includeContents,
            params.contentsParams
        )
    }
}
