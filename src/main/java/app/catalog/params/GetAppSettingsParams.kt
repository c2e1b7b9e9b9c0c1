/*
 * Gson-serialized request for app settings: an optional AppSettingFilter plus first and after to
 * page through the results.
 */
package app.catalog.params

import app.catalog.model.AppSettingFilter
import com.google.gson.annotations.SerializedName

internal data class GetAppSettingsParams(
    @SerializedName("appSettingFilter") val appSettingFilter: AppSettingFilter? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null
)
