/*
 * Holds the publication sort options: by index, by current content publication date or by a
 * property. All three default to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class PublicationComparator(
    @SerializedName("index")
    val index: IntComparator? = null,
    @SerializedName("currentContentPublicationDate")
    val currentContentPublicationDate: DateComparator? = null,
    @SerializedName("property")
    val property: PropertyComparator? = null
)
