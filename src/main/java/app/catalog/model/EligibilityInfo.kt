/*
 * Holds Gson-mapped eligibility flags.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * trial alone is nullable, so it can be missing.
 */
data class EligibilityInfo(
    @GraphField("trial")
    val trial: Boolean?,
    @GraphField("introductoryPricing")
    val introductoryPricing: Boolean,
    @GraphField("discountOffers")
    val discountOffers: Boolean,
)
