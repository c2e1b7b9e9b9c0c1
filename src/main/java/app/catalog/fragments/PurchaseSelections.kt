/*
 * Selects a content item's purchaseData object and, inside it, whether the item is purchased and
 * the PurchaseOption values it was purchased by.
 */
package app.catalog.fragments

import app.catalog.query.BooleanScalarType
import app.catalog.query.ContentPurchaseDataType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PurchaseOption

object PurchaseSelections {

    /**
     * purchasedBy is typed [PurchaseOption!]!, so neither the list nor any entry in it may be
     * null.
     */
    private val purchaseFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("purchased", BooleanScalarType.type.notNull()).build(),
        CompiledField.Builder("purchasedBy", PurchaseOption.type.notNull().list().notNull()).build(),
    )

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("purchaseData", ContentPurchaseDataType.type.notNull())
            .selections(purchaseFields)
            .build()
    )
}
