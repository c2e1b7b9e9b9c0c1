/*
 * Parses a collections request, unpacks its filter, sort, paging and element parameters, and runs
 * the repository call on the IO dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.ui.web.parseAs
import kotlinx.coroutines.withContext
import app.catalog.model.CatalogCollection
import app.catalog.model.Page
import app.catalog.params.GetCollectionsParams

internal suspend fun CatalogJavaScriptInterface.getCollectionsRequest(request: String?): Page<CatalogCollection> {
    // A null parse result falls back to default GetCollectionsParams instead of failing.
    val params = request.parseAs<GetCollectionsParams>() ?: GetCollectionsParams()
    val collectionFilter = params.collectionFilter
    val sort = params.sort
    val collectionFirst = params.first
    val collectionAfter = params.after
    val elementsParams = params.elementsParams
    return withContext(dispatcherProvider.io) {
        // The whole params object is passed too, since includeElements is read from it there.
        getCollectionsRepositoryCall(
            collectionFilter = collectionFilter,
            sort = sort,
            collectionFirst = collectionFirst,
            collectionAfter = collectionAfter,
            params = params,
            elementsParams = elementsParams,
        )
    }
}
