package app.catalog.params

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.google.gson.annotations.SerializedName as c_2

/**
 * Purchase options currently active for the catalog, without duplicates.
 */
internal data class GetCatalogMetadataResult(
    @c_2("activePurchaseTypes") val activePurchaseTypes: Set<CatalogPurchaseOption>
)
