/*
 * Holds a count together with its unit, read from the JSON fields count and unit, and serves as
 * AppSubscription's additionalUnlocks.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.google.gson.annotations.SerializedName as GraphField

data class AppSubscriptionAdditionalBackIssueUnlocks(
    @GraphField("count")
    val count: Int,
    @GraphField("unit")
    val unit: AppSubscriptionAdditionalBackIssueUnlocksUnit
)
