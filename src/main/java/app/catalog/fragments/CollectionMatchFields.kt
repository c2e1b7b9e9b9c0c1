/*
 * Lists the fields read from a collection that a path segment matched; each is wrapped in notNull,
 * so the schema metadata marks both as non-null.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Selections of a collection a path segment matched: its id and name, both required.
 */
object CollectionMatchFields {
    /**
     * Both entries are built directly from scalar types, with no sub-selections, so nothing here
     * depends on other selection objects.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("name", StringScalar.type.notNull()).build(),
    )
}
