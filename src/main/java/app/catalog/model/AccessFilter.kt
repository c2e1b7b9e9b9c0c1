/*
 * Pairs an Access value with a negated flag, false by default, under Gson field names.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import com.google.gson.annotations.SerializedName as GraphField

data class AccessFilter(
    @GraphField("negated")
    val negated: Boolean = false,
    @GraphField("value")
    val value: Access
)
