package app.catalog.params

import app.catalog.model.AppSettingFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * first and after page through the filtered app settings.
 */
internal data class GetAppSettingsParams(
    @c_2("appSettingFilter") val appSettingFilter: AppSettingFilter? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null
)
