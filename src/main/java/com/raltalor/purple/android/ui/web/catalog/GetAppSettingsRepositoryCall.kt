/*
 * Passes app-settings parameters straight to the repository, with filter, first and after mapped
 * one to one, and returns its page.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogAppSetting
import app.catalog.model.Page
import app.catalog.params.GetAppSettingsParams

internal suspend fun CatalogJavaScriptInterface.getAppSettingsRepositoryCall(
    params: GetAppSettingsParams,
): Page<CatalogAppSetting> = repository.getAppSettings(
    appSettingFilter = params.appSettingFilter,
    first = params.first,
    after = params.after,
)
