/*
 * Describes the two resource lists of an item, full and preview, reading each element through the
 * Resource fragment.
 */
package app.catalog.fragments

import app.catalog.query.ResourceQueryType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ResourcesSelections {
    /**
     * Both lists are [Resource!]! and select __typename so the Resource fragment can be matched
     * against each element. They share ResourceSelections2.fields, so the same four fields are
     * read in both. An item with three resources and no previews gets a three-element resources
     * list and previewResources as [].
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("resources", ResourceQueryType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Resource", possibleTypes = listOf("Resource"))
            .selections(ResourceSelections2.fields)
            .build()
    ))
            .build(),
        CompiledField.Builder("previewResources", ResourceQueryType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Resource", possibleTypes = listOf("Resource"))
            .selections(ResourceSelections2.fields)
            .build()
    ))
            .build()
    )
}
