package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Subscription sort keys by index or property, both defaulting to null.
 */
data class SubscriptionComparator(
    @c_2("index")
    val index: IntComparator? = null,
    @c_2("property")
    val property: PropertyComparator? = null
)
