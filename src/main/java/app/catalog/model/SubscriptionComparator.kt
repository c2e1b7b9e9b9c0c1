/*
 * Sort specification for subscriptions by index or property, where both fields default to null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class SubscriptionComparator(
    @SerializedName("index")
    val index: IntComparator? = null,
    @SerializedName("property")
    val property: PropertyComparator? = null
)
