package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogPublication
import app.catalog.model.Page
import app.catalog.model.PublicationComparator
import app.catalog.model.PublicationFilter
import app.catalog.params.GetContentsParams

/**
 * @param publicationFilter the [PublicationFilter] to apply
 * @param publicationSort a [List] of [PublicationComparator] to sort by
 * @param first maximum number of items to be returned
 * @param after a cursor to continue fetching results
 * @param contentsParams the [GetContentsParams] for the contents
 */
internal suspend fun CatalogJavaScriptInterface.fetchPublications(
    publicationFilter: PublicationFilter?,
    publicationSort: List<PublicationComparator>?,
    first: Int?,
    after: String?,
    includeContents: Boolean,
    contentsParams: GetContentsParams?
): Page<CatalogPublication> {
    val repository = this.repository
    // When contentsParams is null, all five content arguments are passed as null; includeContents
    // is always passed as given.
    return repository.getPublications(
        publicationFilter,
        publicationSort,
        first,
        after,
        includeContents,
        contentsParams?.contentFilter,
        contentsParams?.sort,
        contentsParams?.first,
        contentsParams?.after,
        contentsParams?.fetchOptions
    )
}
