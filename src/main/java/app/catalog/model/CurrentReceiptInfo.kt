/*
 * Describes the current subscription receipt: trial and intro-offer flags, an expiration time held
 * as a Long, an optional auto-resume time and an auto-renew flag.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class CurrentReceiptInfo(
    @SerializedName("isTrialPeriod")
    val isTrialPeriod: Boolean,
    @SerializedName("isIntroOfferPeriod")
    val isIntroOfferPeriod: Boolean,
    @SerializedName("expirationDate")
    val expirationDate: Long,
    @SerializedName("autoResumeDate")
    val autoResumeDate: Long?,
    @SerializedName("autoRenewing")
    val autoRenewing: Boolean
)
