package app.catalog.model

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import serialization.GraphField

/**
 * Purchase state of an item; purchasedBy holds the options that granted it.
 */
data class PurchaseData(
    @GraphField("purchased")
    val purchased: Boolean,
    @GraphField("purchasedBy")
    val purchasedBy: Set<CatalogPurchaseOption>
)
