/*
 * Links a subscription to a publication id and flags whether all content unlocks during its
 * period.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class PublicationSubscription(
    @GraphField("publicationId")
    val publicationId: String,
    @GraphField("unlocksAllContentDuringPeriod")
    val unlocksAllContentDuringPeriod: Boolean
)
