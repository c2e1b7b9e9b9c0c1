package com.raltalor.purple.android.kiosk.purple.billing

/**
 * How a subscription that replaces another one is charged.
 */
enum class ProrationMode {
    /** Replaced at once; the remaining time of the old subscription is credited. */
    IMMEDIATE_WITH_TIME_PRORATION,

    /** Replaced at once; the price difference for the rest of the period is charged. */
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE,

    /** Replaced at once; the new price is charged from the next renewal. */
    IMMEDIATE_WITHOUT_PRORATION,

    /** Replaced at once; the full new price is charged now. */
    IMMEDIATE_AND_CHARGE_FULL_PRICE,

    /** Replaced when the old subscription expires. */
    DEFERRED
}
