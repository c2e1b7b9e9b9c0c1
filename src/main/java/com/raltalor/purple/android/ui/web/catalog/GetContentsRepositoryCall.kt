/*
 * Forwards content filter, sort and first/after paging arguments to the repository getContents
 * call and returns its page, taking fetch options from the params object.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.ContentComparator
import app.catalog.model.ContentFilter
import app.catalog.model.Content
import app.catalog.model.Page
import app.catalog.params.GetContentsParams

internal suspend fun CatalogJavaScriptInterface.getContentsRepositoryCall(
    contentFilter: ContentFilter?,
    sort: List<ContentComparator>?,
    contentFirst: Int?,
    contentAfter: String?,
    params: GetContentsParams,
): Page<Content> = repository.getContents(
    filter = contentFilter,
    sort = sort,
    first = contentFirst,
    after = contentAfter,
    fetchOptions = params.fetchOptions,
)
