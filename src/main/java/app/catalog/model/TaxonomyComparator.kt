/*
 * Holds optional comparators for a taxonomy's id, name and property, each null unless set.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class TaxonomyComparator(
    @GraphField("id") val id: StringComparator? = null,
    @GraphField("name") val name: StringComparator? = null,
    @GraphField("property") val property: PropertyComparator? = null,
)
