/*
 * Selects a redirect's id, identifier, redirectType, target and statusCode, all non-null, with the
 * kind of redirect under the field name redirectType.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.RedirectType

object RedirectTypeSelections {

    /**
     * Matches RedirectSelections except for this one field name. No alias maps redirectType to
     * type, so code that reads the response must use the key redirectType.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("identifier", StringScalar.type.notNull()).build(),
        CompiledField.Builder("redirectType", RedirectType.type.notNull()).build(),
        CompiledField.Builder("target", StringScalar.type.notNull()).build(),
        CompiledField.Builder("statusCode", IntScalar.type.notNull()).build(),
    )

}
