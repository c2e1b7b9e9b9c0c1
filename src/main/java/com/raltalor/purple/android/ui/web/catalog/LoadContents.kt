/*
 * Parses the JSON argument into content query parameters and runs the contents query on the I/O
 * dispatcher. A parsing failure is logged and replaced with default parameters, so bad input does
 * not stop the query.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiParseError
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import com.raltalor.purple.android.ui.web.error
import kotlinx.coroutines.withContext
import app.catalog.params.GetContentsParams

internal suspend fun loadContents(json: String?, cjsi: CatalogJavaScriptInterface): Any? {
    // Malformed JSON is logged and replaced by the default parameters.
    val catalogContentParams =
        try {
            gson().fromJson(json, GetContentsParams::class.java)
        } catch (parseError: JsonSyntaxException) {
            logger().error(
                JavaScriptApiParseError(
                    input = json,
                    cause = parseError,
                )
            )
            null
        } ?: GetContentsParams()
    val contentFilter = catalogContentParams.contentFilter
    val sort = catalogContentParams.sort
    val first = catalogContentParams.first
    val after = catalogContentParams.after

    return withContext(cjsi.dispatcherProvider.io) {
        // The whole parameters object is passed alongside its four unpacked fields.
        cjsi.getContentsRepositoryCall(contentFilter, sort, first, after, catalogContentParams)
    }
}
