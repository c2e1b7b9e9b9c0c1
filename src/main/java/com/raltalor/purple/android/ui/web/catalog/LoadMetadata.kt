/*
 * Reads the stored catalog metadata and returns only its active purchase types to the caller.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.params.GetCatalogMetadataResult

internal suspend fun loadMetadata(cjsi: CatalogJavaScriptInterface): GetCatalogMetadataResult {
    val catalogMetadata = cjsi.repository.appCatalogMetadata()
    return GetCatalogMetadataResult(
        activePurchaseTypes = catalogMetadata.activePurchases
    )
}
