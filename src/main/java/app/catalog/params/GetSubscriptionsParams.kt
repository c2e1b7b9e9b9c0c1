package app.catalog.params

import app.catalog.model.SubscriptionComparator
import app.catalog.model.SubscriptionFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * sort is a list of SubscriptionComparator; null and an empty list are distinct values here.
 */
data class GetSubscriptionsParams(
    @c_2("subscriptionFilter") val subscriptionFilter: SubscriptionFilter? = null,
    @c_2("sort") val sort: List<SubscriptionComparator>? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
)
