/*
 * Filters a string map by a key, matched through keyOperation, and by a value or a list of values,
 * matched through operation.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.StringOperation
import com.google.gson.annotations.SerializedName as GraphField

/**
 * Silences the long-parameter-list lint check for these six constructor parameters.
 */
@Suppress("LongParameterList")
data class MapFilter(
    @GraphField("negated")
    val negated: Boolean = false,
    @GraphField("key")
    val key: String,
    @GraphField("keyOperation")
    val keyOperation: StringOperation?,
    @GraphField("value")
    val value: String?,
    @GraphField("values")
    val values: List<String>?,
    @GraphField("operation")
    val operation: StringOperation?,
)
