package com.raltalor.purple.android.catalog.graphql

import app.graphql.adapters.PublicationFields
import app.catalog.model.Content
import app.catalog.model.Page

/**
 * Produces the contents page of the publication held at construction, mapping each product with
 * PublicationContentMapper.
 */
internal class PublicationPageMapper(
    private val publication: PublicationFields.Data,
    private val repository: GraphQLCatalogRepository
) : suspend (PublicationFields.Data) -> Page<Content>? {

    // Maps the publication given at construction; the argument is not used.
    override suspend operator fun invoke(data: PublicationFields.Data): Page<Content>? {
        // A publication without a contents connection yields null, not an empty page.
        val contentConnection = publication.contentsConnection?.contentsConnectionFields ?: return null

        return contentConnection.toContentsPage(
            PublicationContentMapper(repository)
        )
    }

}
