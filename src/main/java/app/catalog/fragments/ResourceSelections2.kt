/*
 * Lists the four scalar fields read for a Resource, each declared non-null.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.LongType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.ResourceType

object ResourceSelections2 {
    /**
     * ResourcesSelections applies this same list to both resources and previewResources, so a
     * change here alters both lists.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("contentLength", LongType.type.notNull())
            .build(),
        CompiledField.Builder("id", IdScalarType.type.notNull())
            .build(),
        CompiledField.Builder("type", ResourceType.type.notNull())
            .build(),
        CompiledField.Builder("url", StringScalar.type.notNull())
            .build()
    )
}
