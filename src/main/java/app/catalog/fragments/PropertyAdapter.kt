/*
 * Holds the key and value selection for a single property entry, reused by every place that reads
 * properties.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Selections of fragment PropertyFields on Property { key value }, shared by every list of
 * properties. The key is always present; the value may be null.
 */
object PropertyAdapter {
    /**
     * Entries have no sub-selections, so this list does not depend on any other selection object
     * being initialized first.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("key", StringScalar.type.notNull()).build(),
        CompiledField.Builder("value", StringScalar.type).build(),
    )
}
