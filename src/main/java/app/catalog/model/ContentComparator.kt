/*
 * Sort specification for content by name, index, publication date or property, each through its
 * own comparator type.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null.
 */
data class ContentComparator(
    @SerializedName("name")
    val name: StringComparator? = null,
    @SerializedName("index")
    val index: IntComparator? = null,
    @SerializedName("publicationDate")
    val publicationDate: DateComparator? = null,
    @SerializedName("property")
    val property: PropertyComparator? = null
)
