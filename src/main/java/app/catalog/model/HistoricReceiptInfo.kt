/*
 * Holds three flags about past purchases, trials and introductory pricing, each read from the JSON
 * field of the same name.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class HistoricReceiptInfo(
    @GraphField("hadPurchased")
    val hadPurchased: Boolean,
    @GraphField("hadTrial")
    val hadTrial: Boolean,
    @GraphField("hadIntroductoryPricing")
    val hadIntroductoryPricing: Boolean
)
