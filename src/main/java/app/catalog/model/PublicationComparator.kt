package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Sort key choice; every field is optional and defaults to null.
 */
data class PublicationComparator(
    @c_2("index")
    val index: IntComparator? = null,
    @c_2("currentContentPublicationDate")
    val currentContentPublicationDate: DateComparator? = null,
    @c_2("property")
    val property: PropertyComparator? = null
)
