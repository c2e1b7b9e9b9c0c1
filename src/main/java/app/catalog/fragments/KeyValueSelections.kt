/*
 * Selects a key and value pair, both non-null strings; PublicationSelections2 uses it as the body
 * of its SeoMetadata fragment.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object KeyValueSelections {

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("key", StringScalar.type.notNull()).build(),
        CompiledField.Builder("value", StringScalar.type.notNull()).build(),
    )

}
