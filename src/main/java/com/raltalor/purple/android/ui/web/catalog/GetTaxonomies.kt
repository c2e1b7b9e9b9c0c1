/*
 * Parses a raw JSON argument into taxonomy query params and fetches one page of taxonomies from
 * the repository on the IO dispatcher. The nested contents params, when present, select and page
 * the contents returned with each taxonomy.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApi
import kotlinx.coroutines.withContext
import app.catalog.model.CatalogTaxonomy
import app.catalog.model.Page
import app.catalog.params.GetTaxonomiesParams

suspend fun CatalogJavaScriptInterface.getTaxonomies(raw: String?): Page<CatalogTaxonomy> {
    val params = try {
        JavaScriptApi.gson().fromJson(raw, GetTaxonomiesParams::class.java)
    } catch (ex: JsonSyntaxException) {
        JavaScriptApi.logger().error { "Could not parse $raw: ${ex.message}" }
        null
    } ?: GetTaxonomiesParams()
    val dispatcher = dispatcherProvider.io
    return withContext(dispatcher) {
        // When contentsParams is null, every content argument below is passed as null.
        val contentsParams = params.contentsParams
        repository.getTaxonomies(
            filter = params.taxonomyFilter,
            sort = params.sort,
            first = params.first,
            after = params.after,
            includeSeoMetadata = params.includeSeoMetadata,
            includeContents = params.includeContents,
            contentFilter = contentsParams?.contentFilter,
            contentComparators = contentsParams?.sort,
            contentFirst = contentsParams?.first,
            contentAfter = contentsParams?.after,
            fetchOptions = contentsParams?.fetchOptions
        )
    }
}
