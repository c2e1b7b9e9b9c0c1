/*
 * Checks that toProductInfo reads the price and the introductory price from the Play SkuDetails
 * JSON. Amounts in micros are divided by 1,000,000, so 3000000000 micros becomes 3000.0 and
 * 100000000 becomes 100.0. The formatted strings, currency, period and cycle count pass through
 * unchanged.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleProductInfoTest {

    @Test
    fun skuDetailsBecomeProductInfoWithIntroductoryPrice() {
        val details = SkuDetails(
            """{"productId":"abo_year","type":"subs","title":"Year","description":"All issues",""" +
                """"price":"¥3,000","price_amount_micros":3000000000,"price_currency_code":"JPY",""" +
                """"introductoryPrice":"¥100","introductoryPriceAmountMicros":100000000,""" +
                """"introductoryPricePeriod":"P1M","introductoryPriceCycles":2}"""
        )

        val info = details.toProductInfo()

        assertEquals("subs", info.productType)
        assertEquals(3000.0, info.price!!, 0.0)
        // The price info keeps both the raw micros and the converted amount.
        assertEquals(GooglePriceInfo("¥3,000", "JPY", 3_000_000_000L, 3000.0), info.priceInfo)
        assertEquals(GoogleIntroductoryPriceInfo("¥100", 100.0, "P1M", 2), info.introductoryPriceInfo)
    }
}
