/*
 * Converts a GraphQL taxonomy into a catalog taxonomy; each item's contents connection becomes a
 * contents page through a TaxonomyContentMapper built on the same repository.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogTaxonomy
import app.graphql.adapters.TaxonomyFields

class TaxonomyMapper(private val repository: GraphQLCatalogRepository) {

    suspend operator fun invoke(item: TaxonomyFields.Taxonomy): CatalogTaxonomy {
        return item.toCatalogTaxonomy { taxonomyItem ->
            taxonomyItem.contentsConnectionFields.toContentsPage(
                TaxonomyContentMapper(
                    repository = repository
                )
            )
        }
    }
}
