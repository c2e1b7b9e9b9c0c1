/*
 * Selects five non-null fields of a redirect: id, identifier, type, target and statusCode.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.RedirectType

object RedirectSelections {

    /**
     * The redirect kind is read from a field named type. RedirectTypeSelections selects the same
     * data under redirectType, so the two lists cannot be swapped for each other.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("identifier", StringScalar.type.notNull()).build(),
        CompiledField.Builder("type", RedirectType.type.notNull()).build(),
        CompiledField.Builder("target", StringScalar.type.notNull()).build(),
        CompiledField.Builder("statusCode", IntScalar.type.notNull()).build(),
    )
}
