/*
 * Lists the size and page-count fields read for an Issue; CatalogPageSearchSelections merges them
 * into issue when its __typename is Issue.
 */
package app.catalog.fragments

import app.catalog.query.IntScalar
import app.catalog.query.LongType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object DocumentInfoSelections {
    /**
     * Only previewContentLength may be null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("contentLength", LongType.type.notNull())
            .build(),
        CompiledField.Builder("previewContentLength", LongType.type)
            .build(),
        CompiledField.Builder("numberOfPages", IntScalar.type.notNull())
            .build()
    )
}
