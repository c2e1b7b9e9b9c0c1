/*
 * Converts publication data into a CatalogPublication. The converter gets a page mapper bound to
 * this same publication and to the repository.
 */
package com.raltalor.purple.android.catalog.graphql

import app.graphql.adapters.PublicationFields
import app.catalog.model.CatalogPublication

internal class PublicationMapper(private val repository: GraphQLCatalogRepository) :
    suspend (PublicationFields.Data) -> CatalogPublication {

    override suspend operator fun invoke(publication: PublicationFields.Data): CatalogPublication {
        return publication.toCatalogPublication(PublicationPageMapper(publication, repository))
    }

}
