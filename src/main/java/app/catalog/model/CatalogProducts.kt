/*
 * Bundles catalog contents, subscriptions and publication products into one immutable value.
 */
package app.catalog.model

data class CatalogProducts(
    val contents: List<Content>,
    val subscriptions: List<AppSubscription>,
    val publicationProducts: List<CatalogItemMarker>
)
