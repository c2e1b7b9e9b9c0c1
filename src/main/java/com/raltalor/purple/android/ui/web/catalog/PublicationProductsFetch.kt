/*
 * Forwards a publication-products query from the catalog interface to its repository and returns
 * one page of catalog item markers.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.ContentFilter
import app.catalog.model.CatalogItemMarker
import app.catalog.model.Page
import app.catalog.model.PublicationProductFilter

internal suspend fun CatalogJavaScriptInterface.fetchPublicationProducts(
    productFilter: PublicationProductFilter?,
    maxUnlockableContents: Int?,
    unlockableContentsFilter: ContentFilter?,
    first: Int?,
    after: String?
): Page<CatalogItemMarker> {
    // Every argument, nulls included, reaches the repository unchanged and in the same order, so
    // nothing is defaulted here.
    val repository = this.repository
    return repository.getPublicationProducts(
        productFilter,
        maxUnlockableContents,
        unlockableContentsFilter,
        first,
        after
    )
}
