package app.catalog.model

/**
 * Links a subscription to one publication and states whether it unlocks all content during its
 * period.
 */
data class PublicationSubscription(
    @GraphField("publicationId")
    val publicationId: String,
    @GraphField("unlocksAllContentDuringPeriod")
    val unlocksAllContentDuringPeriod: Boolean
)
