/*
 * Pairs a RedirectType value with a negated flag that defaults to false.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.RedirectType
import com.google.gson.annotations.SerializedName as GraphField

data class RedirectTypeFilter(
    @GraphField("negated")
    val negated: Boolean = false,
    @GraphField("value")
    val value: RedirectType
)
