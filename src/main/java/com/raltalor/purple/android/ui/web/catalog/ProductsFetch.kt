package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogEntry
import app.catalog.model.GetProductsResult
import app.catalog.params.GetProductsParams

/**
 * Fetches the contents, subscriptions and publication products of the given product.
 *
 * @param productId The productId to fetch. Cannot be null.
 * @param params GetProductsParams
 */
internal suspend fun CatalogJavaScriptInterface.fetchProducts(
    productId: String,
    params: GetProductsParams
): GetProductsResult {
    val repository = this.repository
    // Only params.fetchOptions is forwarded; any other fields of params are not used by this call.
    val result = repository.getProducts(productId, params.fetchOptions)
    val contents = result.contents
    val subscriptions = result.subscriptions
    val publicationProducts = result.publicationProducts
    // keep only the contents that are catalog entries
    val issues = contents.filterIsInstance<CatalogEntry>()
    // contents is passed through unfiltered; issues is the subset of contents that are
    // CatalogEntry, so both lists can hold the same objects.
    return GetProductsResult(contents, subscriptions, publicationProducts, issues)
}
