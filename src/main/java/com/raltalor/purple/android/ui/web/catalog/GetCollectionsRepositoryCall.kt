/*
 * Maps collection query arguments onto one repository getCollections call and returns its page.
 * Collection paging comes from separate arguments, while includeElements is read from the params
 * object.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogCollection
import app.catalog.model.CollectionComparator
import app.catalog.model.CollectionFilter
import app.catalog.model.Page
import app.catalog.params.GetCollectionsParams
import app.catalog.params.GetElementsParams

/**
 * When elementsParams is null, elementsFirst, elementsAfter and fetchOptions all reach the
 * repository as null.
 */
internal suspend fun CatalogJavaScriptInterface.getCollectionsRepositoryCall(
    collectionFilter: CollectionFilter?,
    sort: List<CollectionComparator>?,
    collectionFirst: Int?,
    collectionAfter: String?,
    params: GetCollectionsParams,
    elementsParams: GetElementsParams?,
): Page<CatalogCollection> = repository.getCollections(
    filter = collectionFilter,
    sort = sort,
    first = collectionFirst,
    after = collectionAfter,
    includeElements = params.includeElements,
    elementsFirst = elementsParams?.first,
    elementsAfter = elementsParams?.after,
    fetchOptions = elementsParams?.fetchOptions,
)
