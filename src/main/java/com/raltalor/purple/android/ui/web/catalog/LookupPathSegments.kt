/*
 * Forwards already-parsed path segments to the repository and returns its lookup results, with no
 * JSON parsing or dispatcher switch.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.PathSegmentLookupResult
import app.catalog.params.LookupPathSegmentsParams as PathSegmentsParams

internal suspend fun CatalogJavaScriptInterface.lookupPathSegments(params: PathSegmentsParams): List<PathSegmentLookupResult> {
    return repository.lookupPathSegments(params.pathSegments)
}
