/*
 * Selects the scalar fields of a content object: a non-null id and contentType, and a postType
 * string that may be null because it is not wrapped in notNull.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.ContentType

object ContentFieldSelections {

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("contentType", ContentType.type.notNull()).build(),
        CompiledField.Builder("postType", StringScalar.type).build(),
    )

}
