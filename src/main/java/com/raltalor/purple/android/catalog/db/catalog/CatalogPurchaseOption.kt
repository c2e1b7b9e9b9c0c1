package com.raltalor.purple.android.catalog.db.catalog

/**
 * Way in which an issue was purchased or unlocked. The names are matched against the raw values of
 * the catalog's PurchaseOption, so a server option without a constant of the same name is dropped.
 * Stored by name.
 */
enum class CatalogPurchaseOption {
    PURCHASE,
    SUBSCRIPTION,
    SUBSCRIPTION_CODE,
    ENTITLEMENT
}
