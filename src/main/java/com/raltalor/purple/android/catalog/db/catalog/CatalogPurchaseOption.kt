/*
 * Lists the purchase routes stored in IssueEntity.purchasedBy. Both matching and storage go by
 * name, so renaming a constant affects both.
 */
package com.raltalor.purple.android.catalog.db.catalog

/**
 * Way in which an issue was purchased or unlocked. The names are those of the catalog's
 * PurchaseOption, which are matched against them by name, so a server option without a constant
 * of the same name is dropped. Stored by name.
 */
enum class CatalogPurchaseOption {
    SINGLE_PURCHASE,
    SUBSCRIPTION,
    SUBSCRIPTION_CODE,
    ENTITLEMENT,
    PUBLICATION_PRODUCT
}
