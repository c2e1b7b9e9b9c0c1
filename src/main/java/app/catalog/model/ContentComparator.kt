package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Sort keys for content; all default to null, so callers set only those wanted.
 */
data class ContentComparator(
    @c_2("name")
    val name: StringComparator? = null,
    @c_2("index")
    val index: IntComparator? = null,
    @c_2("publicationDate")
    val publicationDate: DateComparator? = null,
    @c_2("property")
    val property: PropertyComparator? = null
)
