/*
 * Describes one subscription offer as read by Gson, where each property comes from the JSON field
 * named in its GraphField annotation, an alias of SerializedName. Nested types carry the extra
 * unlocks, eligibility, and current and past receipt details.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Duration as SubscriptionDuration
import com.raltalor.purple.android.catalog.type.SubscriptionType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * currentReceiptInfo is the only nullable property. All the others, including the four
 * string-keyed maps, are declared non-null, and publications maps each key to a
 * PublicationSubscription.
 */
data class AppSubscription(
    @GraphField("id")
    val id: String,
    @GraphField("name")
    val name: String,
    @GraphField("description")
    val description: String,
    @GraphField("type")
    val type: SubscriptionType,
    @GraphField("duration")
    val duration: SubscriptionDuration,
    @GraphField("hidden")
    val hidden: Boolean,
    @GraphField("productId")
    val productId: String,
    @GraphField("purchased")
    val purchased: Boolean,
    @GraphField("additionalUnlocks")
    val additionalUnlocks: AppSubscriptionAdditionalBackIssueUnlocks,
    @GraphField("unlocksAllContentDuringPeriod")
    val unlocksAllContentDuringPeriod: Boolean,
    @GraphField("eligibilityInfo")
    val eligibilityInfo: EligibilityInfo,
    @GraphField("currentReceiptInfo")
    val currentReceiptInfo: CurrentReceiptInfo?,
    @GraphField("historicReceiptInfo")
    val historicReceiptInfo: HistoricReceiptInfo,
    @GraphField("thumbnails")
    val thumbnails: Map<String, String>,
    @GraphField("thumbnailsExtended")
    val thumbnailsExtended: Map<String, CatalogThumbnail>,
    @GraphField("properties")
    val properties: Map<String, String>,
    @GraphField("publications")
    val publications: Map<String, PublicationSubscription>
)
