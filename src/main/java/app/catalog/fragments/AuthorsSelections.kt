/*
 * Holds the compiled selection list for the Author fragment, which BundleSelections spreads under
 * an Author type condition.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Selections of fragment AuthorsFields on Author { name email }; an author may have no email.
 */
object AuthorsSelections {
    /**
     * Only name is marked notNull, so email is the one field here that may come back null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("name", StringScalar.type.notNull()).build(),
        CompiledField.Builder("email", StringScalar.type).build(),
    )
}
