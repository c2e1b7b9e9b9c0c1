/*
 * Carries subscription-request arguments; sort keeps its list order, and a null sort differs from
 * an empty list, which Gson writes as [].
 */
package app.catalog.params

import app.catalog.model.SubscriptionComparator
import app.catalog.model.SubscriptionFilter
import com.google.gson.annotations.SerializedName

data class GetSubscriptionsParams(
    @SerializedName("subscriptionFilter") val subscriptionFilter: SubscriptionFilter? = null,
    @SerializedName("sort") val sort: List<SubscriptionComparator>? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
)
