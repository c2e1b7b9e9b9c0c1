/*
 * Selects only the active purchases under the catalog root field, using the same appInfo,
 * authorization and deviceInfo variables as the other catalog reads.
 */
package app.catalog.selections

import app.catalog.query.CatalogType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PurchaseOption

internal object CatalogSelections {

    /**
     * Typed [PurchaseOption!]!: notNull is applied to the element type, then list wraps it, then
     * notNull applies again, so neither the list nor any entry may be null. No sub-selections are
     * attached, so each entry is read as a leaf value.
     */
    private val purchasesSelections = listOf(
        CompiledField.Builder("activePurchases", PurchaseOption.type.notNull().list().notNull()).build(),
    )

    // catalog(appInfo: $appInfo, authorization: $authorization, deviceInfo: $deviceInfo) {
    //   activePurchases
    // }
    val catalogSelections =
        listOf(
            CompiledField.Builder("catalog", CatalogType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(purchasesSelections).build(),
        )
}
