package com.raltalor.purple.android.kiosk.purple.billing

/**
 * Why a billing operation failed, independent of the store's own response codes.
 */
enum class FailureReason {
    /** The store cannot be reached or does not offer billing on this device. */
    BILLING_UNAVAILABLE,

    /** The app used the billing API wrongly. */
    DEVELOPER_ERROR,

    /** Any other failure. */
    UNKNOWN,

    /** The store does not support the requested feature. */
    UNSUPPORTED,

    /** The user already owns the product. */
    ITEM_ALREADY_OWNED,

    /** The user does not own the product. */
    ITEM_NOT_OWNED,

    /** The store does not know the product. */
    UNKNOWN_PRODUCT,

    /** The user cancelled the purchase. */
    CANCELLED
}
