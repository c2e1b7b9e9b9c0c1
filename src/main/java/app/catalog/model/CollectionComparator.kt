package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Both criteria default to null, so a caller sets only the one it sorts by.
 */
data class CollectionComparator(
    @GraphField("name")
    val name: StringComparator? = null,
    @GraphField("property")
    val property: PropertyComparator? = null
)
