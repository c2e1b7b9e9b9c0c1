/*
 * Converts the details of one product in a publication's contents into catalog Content, or null.
 * The converter gets an issue-state lookup that asks the repository.
 */
package com.raltalor.purple.android.catalog.graphql

import app.graphql.adapters.ContentsConnectionFields
import app.catalog.model.Content

internal class PublicationContentMapper(private val repository: GraphQLCatalogRepository) :
    suspend (ContentsConnectionFields.ProductDetails) -> Content? {

    override suspend operator fun invoke(product: ContentsConnectionFields.ProductDetails): Content? {
        // A new lookup is built on every call.
        return product.productDetailsFields.toCatalogContent(
            PublicationContentsIssueStateFunction(repository)
        )
    }

}
