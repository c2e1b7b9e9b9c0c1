/*
 * Immutable data holder for IntroductoryPriceInfo with a formatted price, a numeric price, a
 * period and a cycle count.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import app.billing.IntroductoryPriceInfo

data class GoogleIntroductoryPriceInfo(
    override val formattedPrice: String,
    override val price: Double,
    override val pricePeriod: String,
    override val priceCycles: Int
) : IntroductoryPriceInfo
