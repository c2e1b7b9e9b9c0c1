package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.PathSegmentLookupResult
import params.PathSegmentsParams

/**
 * Runs on the caller's context, with no dispatcher switch and no JSON parsing, unlike
 * getSubscriptions.
 */
suspend fun CatalogJavaScriptInterface.lookupPathSegments(params: PathSegmentsParams): List<PathSegmentLookupResult> {
    return repository.lookupPathSegments(params.pathSegments)
}
