package com.raltalor.purple.android.kiosk.purple.billing

/**
 * Kind of a store purchase; the names are those the server's receipt upload uses.
 */
enum class PurchaseType {
    /** A one-time purchase of a product, such as a single issue. */
    PRODUCT,

    /** A recurring subscription. */
    SUBSCRIPTION
}
