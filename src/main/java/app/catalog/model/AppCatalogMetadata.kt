/*
 * Holds the set of CatalogPurchaseOption entries for the app, serialized under the activePurchases
 * name.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.google.gson.annotations.SerializedName as GraphField

data class AppCatalogMetadata(
    @GraphField("activePurchases")
    val activePurchases: Set<CatalogPurchaseOption>
)
