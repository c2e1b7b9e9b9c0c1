/*
 * Converts a Play Billing SkuDetails into the app's product model. The regular price is carried
 * both as Play's formatted string and as a currency amount, and an introductory offer is added
 * only when Play reports one.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import app.billing.PriceInfo
import app.billing.ProductInfo
import com.android.billingclient.api.SkuDetails

/**
 * A product as Google Play describes it.
 *
 * @property introductoryPriceInfo The introductory price of a subscription, or null when it has none.
 */
data class GoogleProductInfo(
    override val productId: String,
    override val productType: String,
    override val price: Double?,
    override val priceInfo: PriceInfo,
    override val title: String,
    override val description: String,
    val introductoryPriceInfo: GoogleIntroductoryPriceInfo?
) : ProductInfo

/**
 * The regular price of a Google Play product.
 */
data class GooglePriceInfo(
    override val formattedPrice: String,
    override val currencyCode: String,
    override val priceMicros: Long,
    override val priceAmount: Double
) : PriceInfo

/**
 * Micro-units in one currency unit.
 */
private const val MICROS = 1_000_000.0

/**
 * Amounts come from the micros fields, so 4_990_000 micros gives 4.99. The first argument to
 * GooglePriceInfo is the SkuDetails formatted price string, not the computed amount.
 */
internal fun SkuDetails.toProductInfo() = GoogleProductInfo(
    productId = sku,
    productType = type,
    price = priceAmountMicros / MICROS,
    priceInfo = GooglePriceInfo(price, priceCurrencyCode, priceAmountMicros, priceAmountMicros / MICROS),
    title = title,
    description = description,
    introductoryPriceInfo = introductoryPrice.takeIf { it.isNotEmpty() }?.let {
        // Built only when introductoryPrice is a non-empty string; otherwise the field stays null.
        GoogleIntroductoryPriceInfo(
            it,
            introductoryPriceAmountMicros / MICROS,
            introductoryPricePeriod,
            introductoryPriceCycles
        )
    }
)
