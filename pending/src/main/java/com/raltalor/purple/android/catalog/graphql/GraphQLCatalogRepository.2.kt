package com.raltalor.purple.android.catalog.graphql

import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import extensions.getOrThrow
import j1.b_2
import kotlinx.coroutines.CoroutineScope
import app.catalog.model.CatalogProducts
import app.catalog.model.CatalogService
import app.catalog.model.FetchOptions
import qd.c_2
import results.Failure
import results.Success

/**
 * apolloClient runs the products query. apolloCacheClient, the database, issueContentManager and
 * scope are not used by getProducts.
 */
class GraphQLCatalogRepository(
    private val apolloClient: b_2,
    private val apolloCacheClient: b_2,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {

    companion object : c_2()

    suspend fun getProducts(productId: String, fetchOptions: FetchOptions?): CatalogProducts {
        // The query is built again for the retry after an invalid entitlement token has been refreshed.
        val response = apolloClient.retryWithEntitlement(entitlementManager.value) {
            // Null fetch options leave every include flag and the image input as null.
            catalogQueries.productsQuery(
                productId,
                fetchOptions?.includeContents,
                fetchOptions?.includeSubscriptions,
                fetchOptions?.includeProperties,
                fetchOptions?.includePublications,
                fetchOptions?.includeTags,
                fetchOptions?.imageOptions?.toInput()
            )
        }
        /**
         * Failure passes through unchanged, so getOrThrow() throws its error to the caller, while
         * Success is unwrapped to the built CatalogProducts.
         */
        return when (response) {
            is Success -> {
                val products = response.value.products
                // mapNotNull drops content entries whose toContent conversion yields null, so the
                // contents list may be shorter than the edges returned.
                val contents = products.contents.contentConnection.edges.mapNotNull {
                    it.node.contentFragment.toContent { publicationId, issueId, version ->
                        fetchIssueInfo(publicationId, issueId, version)
                    }
                }
                val subscriptionProducts = products.subscriptions.subscriptionConnection.nodes.map {
                    it.subscriptionFragment.toCatalogProduct()
                }
                // Publications that toPublicationProduct cannot convert yield null and are
                // dropped, while every subscription node is kept.
                val publicationProducts = products.publications.publicationConnection.nodes.mapNotNull {
                    it.publicationFragment.toPublicationProduct()
                }
                Success(CatalogProducts(contents, subscriptionProducts, publicationProducts))
            }

            is Failure -> response
        }.getOrThrow()
    }
}
