/*
 * Parses the request string into app-settings parameters and returns the repository's settings
 * page, with the lookup run on the IO dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.ui.web.parseAs
import kotlinx.coroutines.withContext
import app.catalog.model.CatalogAppSetting
import app.catalog.model.Page
import app.catalog.params.GetAppSettingsParams

internal suspend fun CatalogJavaScriptInterface.getAppSettingsRequest(
    request: String?,
): Page<CatalogAppSetting> {
    // When parsing yields null, default parameters are used, so a page is still requested.
    val params = request.parseAs<GetAppSettingsParams>() ?: GetAppSettingsParams()
    return withContext(dispatcherProvider.io) {
        getAppSettingsRepositoryCall(params)
    }
}
