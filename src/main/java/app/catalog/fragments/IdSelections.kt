/*
 * Selects only the non-null id field, for places that need nothing from an object but its
 * identifier.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object IdSelections {

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
    )

}
