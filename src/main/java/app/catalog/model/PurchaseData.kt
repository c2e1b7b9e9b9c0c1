/*
 * Records a purchased flag together with the set of CatalogPurchaseOption entries serialized as
 * purchasedBy.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.google.gson.annotations.SerializedName as GraphField

data class PurchaseData(
    @GraphField("purchased")
    val purchased: Boolean,
    @GraphField("purchasedBy")
    val purchasedBy: Set<CatalogPurchaseOption>
)
