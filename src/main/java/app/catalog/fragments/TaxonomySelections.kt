/*
 * Lists five flat scalar fields of a taxonomy, with no nested objects, fragments or __typename.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object TaxonomySelections {
    /**
     * Only parentIdentifier may be null; id, taxonomyType, name and identifier are declared
     * non-null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull())
            .build(),
        CompiledField.Builder("taxonomyType", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("name", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("identifier", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("parentIdentifier", StringScalar.type)
            .build()
    )
}
