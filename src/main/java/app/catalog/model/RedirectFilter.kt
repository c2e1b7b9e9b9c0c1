/*
 * Composable redirect filter in which AND and OR nest further RedirectFilter instances, while id,
 * identifier and type each narrow by one criterion. Every field defaults to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class RedirectFilter(
    @GraphField("AND")
    val and: List<RedirectFilter>? = null,
    @GraphField("OR")
    val or: List<RedirectFilter>? = null,
    @GraphField("id")
    val id: StringFilter? = null,
    @GraphField("identifier")
    val identifier: StringFilter? = null,
    @GraphField("type")
    val type: RedirectTypeFilter? = null,
)
