package app.catalog.params

import app.catalog.model.AppSettingFilter
import p6.c_2

/**
 * first and after page through the filtered app settings.
 */
internal data class GetAppSettingsParams(
    @c_2("appSettingFilter") val appSettingFilter: AppSettingFilter? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null
)
