/*
 * Composable filter whose AND and OR lists nest further AppSettingFilter instances, while key
 * matches through a StringFilter.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class AppSettingFilter(
    @GraphField("AND")
    val and: List<AppSettingFilter>? = null,
    @GraphField("OR")
    val or: List<AppSettingFilter>? = null,
    @GraphField("key")
    val key: StringFilter? = null,
)
