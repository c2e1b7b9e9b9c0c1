/*
 * One key-value string pair, mapped by Gson from the JSON fields key and value.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class CatalogAppSetting(
    @GraphField("key")
    val key: String,
    @GraphField("value")
    val value: String
)
