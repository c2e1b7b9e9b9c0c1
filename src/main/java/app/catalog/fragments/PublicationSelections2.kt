/*
 * Builds the full field selection for a publication-backed item: scalar metadata, the owning
 * publication, and lists of properties, thumbnails and SEO metadata, each nested through a
 * fragment with __typename. Two entries depend on operation variables: properties passes
 * propertyFilter as its filter argument, and seoMetadata is conditional on
 * includeContentSeoMetadata. Any operation that uses this list must therefore declare both
 * variables.
 */
package app.catalog.fragments

import app.catalog.query.DateScalars
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.Publication
import app.catalog.query.PropertyType
import app.catalog.query.SeoMetadataType
import app.catalog.query.StringScalar
import app.catalog.query.ThumbnailType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PublicationType

object PublicationSelections2 {

    /**
     * Only the id and type of the owning publication are selected, not its other fields.
     */
    private val publicationFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("type", PublicationType.type.notNull()).build(),
    )

    /**
     * Property fields come from PropertyAdapter.fields, the same list that ResourceSelections
     * nests for its properties.
     */
    private val propertyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertyAdapter.fields).build(),
    )

    /**
     * Thumbnail entries reuse MediaSelections.fields through a Thumbnail fragment.
     */
    private val thumbnailFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Thumbnail", listOf("Thumbnail")).selections(MediaSelections.fields).build(),
    )

    /**
     * Each SeoMetadata entry is selected as a key and value pair through KeyValueSelections.
     */
    private val seoMetadataFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("SeoMetadata", listOf("SeoMetadata")).selections(KeyValueSelections.fields).build(),
    )

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("version", IntScalar.type.notNull()).build(),
        CompiledField.Builder("name", StringScalar.type.notNull()).build(),
        CompiledField.Builder("description", StringScalar.type.notNull()).build(),
        CompiledField.Builder("index", IntScalar.type.notNull()).build(),
        CompiledField.Builder("alias", StringScalar.type).build(),
        CompiledField.Builder("externalId", StringScalar.type).build(),
        CompiledField.Builder("publicationDate", DateScalars.type.notNull()).build(),
        CompiledField.Builder("unpublishDate", DateScalars.type).build(),
        CompiledField.Builder("lastModified", DateScalars.type.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("publication", Publication.type.notNull()).selections(publicationFields).build(),
        CompiledField.Builder("productId", StringScalar.type).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull()).arguments(
            listOf(
                CompiledArgument.Builder("filter", CompiledVariable("propertyFilter")).build()
            )
        ).selections(propertyFields).build(),
        CompiledField.Builder(
            "thumbnails",
            ThumbnailType.type.notNull().list().notNull()
        ).selections(thumbnailFields).build(),
        CompiledField.Builder(
            "seoMetadata",
            SeoMetadataType.type.notNull().list().notNull()
        ).condition(listOf(CompiledCondition("includeContentSeoMetadata", false))).selections(seoMetadataFields).build(),
    )

}
