package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.raltalor.purple.android.catalog.type.Duration
import com.raltalor.purple.android.catalog.type.SubscriptionType

/**
 * Fragment AppSubscriptionMetadataFields on AppSubscription. currentReceiptInfo is null when the
 * user holds no receipt for it.
 */
data class AppSubscriptionMetadataFields(
    val id: String,
    val name: String,
    val description: String,
    val type: SubscriptionType,
    val duration: Duration,
    val hidden: Boolean,
    val productId: String,
    val purchased: Boolean,
    val additionalUnlocks: AdditionalUnlocks,
    val eligibilityInfo: EligibilityInfo,
    val currentReceiptInfo: SubscriptionInfo?,
    val historicReceiptInfo: PurchaseStatus,
    val thumbnails: List<SearchResult>,
    val properties: List<Property>,
    val unlocksAllContentDuringPeriod: Boolean,
) : Fragment.Data {
    /**
     * How many back issues the subscription unlocks, counted in unit.
     */
    data class AdditionalUnlocks(
        val count: Int,
        val unit: AppSubscriptionAdditionalBackIssueUnlocksUnit,
    )

    /**
     * Offers the user may still take.
     */
    data class EligibilityInfo(
        val trial: Boolean?,
        val introductoryPricing: Boolean,
        val discountOffers: Boolean,
    )

    /**
     * The user's current receipt.
     */
    data class SubscriptionInfo(
        val isTrialPeriod: Boolean,
        val isIntroOfferPeriod: Boolean,
        val expirationDate: String,
        val autoResumeDate: String?,
        val autoRenewing: Boolean,
    )

    /**
     * What the user had of this subscription before.
     */
    data class PurchaseStatus(
        val hadPurchased: Boolean,
        val hadTrial: Boolean,
        val hadIntroductoryPricing: Boolean,
    )

    /**
     * One thumbnail of the subscription with its ThumbnailFields.
     */
    data class SearchResult(
        val __typename: String,
        val searchResultFieldsData: SearchResultFieldsData,
    )

    /**
     * One property of the subscription with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
