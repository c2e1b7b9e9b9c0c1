/*
 * Lists the full detail fields of one taxonomy: its ids, name, optional description and parent,
 * thumbnails, properties, type, and optional SEO metadata. TaxonomyConnectionSelections applies it
 * to each node whose __typename is Taxonomy. Thumbnails are read through MediaSelections,
 * properties through PropertyAdapter, and SEO entries through KeyValueSelections.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.PropertyType
import app.catalog.query.SeoMetadataType
import app.catalog.query.StringScalar
import app.catalog.query.ThumbnailType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object TaxonomyDetailSelections {
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull())
            .build(),
        CompiledField.Builder("internalId", IdScalarType.type.notNull())
            .build(),
        CompiledField.Builder("name", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("description", StringScalar.type)
            .build(),
        CompiledField.Builder("parentId", StringScalar.type)
            .build(),
        CompiledField.Builder("thumbnails", ThumbnailType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Thumbnail", possibleTypes = listOf("Thumbnail"))
            .selections(MediaSelections.fields)
            .build()
    ))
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
        CompiledField.Builder("type", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("seoMetadata", SeoMetadataType.type.notNull().list().notNull())
            .condition(listOf(
        CompiledCondition("includeTaxonomySeoMetadata", false)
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
