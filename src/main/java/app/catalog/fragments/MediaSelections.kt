/*
 * Describes a media item as its kind, its url and a list of properties; TaxonomyDetailSelections
 * uses it for each thumbnail.
 */
package app.catalog.fragments

import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object MediaSelections {
    /**
     * Each property selects __typename so the Property fragment, whose fields come from
     * PropertyAdapter, can be matched to it. properties is [Property!]!, so it is never null but
     * may be empty.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("kind", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("url", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Property", possibleTypes = listOf("Property"))
            .selections(PropertyAdapter.fields)
            .build()
    ))
            .build()
    )
}
