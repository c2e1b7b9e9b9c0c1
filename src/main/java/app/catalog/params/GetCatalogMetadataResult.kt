/*
 * Gson-mapped catalog metadata reply that lists the active purchase types as a Set of
 * CatalogPurchaseOption.
 */
package app.catalog.params

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.google.gson.annotations.SerializedName

internal data class GetCatalogMetadataResult(
    @SerializedName("activePurchaseTypes") val activePurchaseTypes: Set<CatalogPurchaseOption>
)
