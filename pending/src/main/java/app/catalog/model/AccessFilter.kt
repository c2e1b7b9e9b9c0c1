package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import serialization.GraphField

/**
 * Access condition; negated defaults to false, so omitting it matches value directly.
 */
data class AccessFilter(
    @GraphField("negated")
    val negated: Boolean = false,
    @GraphField("value")
    val value: Access
)
