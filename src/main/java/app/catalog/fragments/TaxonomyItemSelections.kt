/*
 * Lists a shorter form of a taxonomy. It has the same ids, name, type, parent and properties as
 * TaxonomyDetailSelections, but no description or thumbnails, and its SEO metadata is gated by a
 * different variable.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.PropertyType
import app.catalog.query.SeoMetadataType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object TaxonomyItemSelections {
    /**
     * seoMetadata is requested only when includeContentSeoMetadata is true, not
     * includeTaxonomySeoMetadata as in the detail form. So one operation can fetch SEO data for
     * these items while leaving it off the detail taxonomies, or the reverse. parentId is the only
     * nullable field, and properties may be an empty list but not null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull())
            .build(),
        CompiledField.Builder("internalId", IdScalarType.type.notNull())
            .build(),
        CompiledField.Builder("name", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("type", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("parentId", StringScalar.type)
            .build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Property", possibleTypes = listOf("Property"))
            .selections(PropertyAdapter.fields)
            .build()
    ))
            .build(),
        CompiledField.Builder("seoMetadata", SeoMetadataType.type.notNull().list().notNull())
            .condition(listOf(
        CompiledCondition("includeContentSeoMetadata", false)
    ))
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("SeoMetadata", possibleTypes = listOf("SeoMetadata"))
            .selections(KeyValueSelections.fields)
            .build()
    ))
            .build()
    )
}
