package app.catalog.model

import p6.c_2

/**
 * Subscription sort keys by index or property, both defaulting to null.
 */
data class SubscriptionComparator(
    @c_2("index")
    val index: IntComparator? = null,
    @c_2("property")
    val property: PropertyComparator? = null
)
