/*
 * Parses the JSON argument into menu query parameters and fetches one page of catalog menus on the
 * I/O dispatcher. Malformed input is logged and replaced with defaults, so the fetch still goes
 * ahead.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiParseError
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import com.raltalor.purple.android.ui.web.error
import kotlinx.coroutines.withContext
import app.catalog.model.CatalogMenu
import app.catalog.model.Page
import app.catalog.params.GetMenusParams

internal suspend fun loadMenus(
    json: String?,
    cjsi: CatalogJavaScriptInterface,
): Page<CatalogMenu> {
    // Malformed JSON is logged and replaced by the default parameters.
    val getMenusParams =
        try {
            gson().fromJson(json, GetMenusParams::class.java)
        } catch (parseError: JsonSyntaxException) {
            logger().error(
                JavaScriptApiParseError(
                    input = json,
                    cause = parseError,
                )
            )
            null
        } ?: GetMenusParams()

    // Only the repository call moves onto the I/O dispatcher, and its page is returned unchanged.
    return withContext(cjsi.dispatcherProvider.io) {
        cjsi.repository.getMenus(
            menuFilter = getMenusParams.menuFilter,
            first = getMenusParams.first,
            after = getMenusParams.after,
            includeItems = getMenusParams.includeItems
        )
    }
}
