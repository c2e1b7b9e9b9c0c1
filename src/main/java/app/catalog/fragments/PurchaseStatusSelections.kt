/*
 * Selects two non-null booleans, includesLatestContent and purchased, without the purchasedBy list
 * that PurchaseSelections requests.
 */
package app.catalog.fragments

import app.catalog.query.BooleanScalarType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object PurchaseStatusSelections {

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("includesLatestContent", BooleanScalarType.type.notNull()).build(),
        CompiledField.Builder("purchased", BooleanScalarType.type.notNull()).build(),
    )

}
