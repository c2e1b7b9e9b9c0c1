package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Receipt state for the current purchase; autoResumeDate is nullable while expirationDate is
 * always present.
 */
data class CurrentReceiptInfo(
    @c_2("isTrialPeriod")
    val isTrialPeriod: Boolean,
    @c_2("isIntroOfferPeriod")
    val isIntroOfferPeriod: Boolean,
    @c_2("expirationDate")
    val expirationDate: Long,
    @c_2("autoResumeDate")
    val autoResumeDate: Long?,
    @c_2("autoRenewing")
    val autoRenewing: Boolean
)
