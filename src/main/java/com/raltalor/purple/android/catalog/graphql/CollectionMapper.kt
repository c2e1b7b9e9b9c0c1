/*
 * Turns one collections-connection edge into a CatalogCollection by converting its collection
 * node. The converter gets an issue-state lookup that asks the repository for each issue and
 * content.
 */
package com.raltalor.purple.android.catalog.graphql

import app.graphql.adapters.CollectionsConnectionFields
import app.catalog.model.CatalogCollection

/**
 * Maps a collection node into a [CatalogCollection] object.
 */
internal class CollectionMapper(private val repository: GraphQLCatalogRepository) :
    suspend (CollectionsConnectionFields.Edge) -> CatalogCollection {

    override suspend operator fun invoke(edge: CollectionsConnectionFields.Edge): CatalogCollection {
        // A new lookup is built on every call and holds only the repository.
        return edge.collection.toCatalogCollection(CollectionsIssueStateFunction(repository))
    }
}
