/*
 * Forwards a search phrase to the repository. Sorting, filtering, paging and fetch settings come
 * from params, while findAll, fuzzy and page sort come from options.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.Page
import app.catalog.model.SearchResult
import app.catalog.params.SearchOptions
import app.catalog.params.SearchParams

internal suspend fun searchCoroutine(
    jsInterface: CatalogJavaScriptInterface,
    phrase: String,
    params: SearchParams,
    options: SearchOptions?
): Page<SearchResult> {
    // When options is null, findAll, fuzzy and sortPages are all passed as null.
    return jsInterface.repository.search(
        phrase = phrase,
        fields = params.searchFields,
        findAll = options?.findAll,
        fuzzy = options?.fuzzy,
        sortResults = params.sort,
        sortPages = options?.pageSort,
        contentFilter = params.contentFilter,
        first = params.first,
        after = params.after,
        fetchOptions = params.fetchOptions,
    )
}
