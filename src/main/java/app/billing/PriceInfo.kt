package app.billing

/**
 * Price data of a product, both as display text and as numbers.
 */
interface PriceInfo {

    /**
     * The price in native format as for example "$1.99" (USD) or "1,99 €" (EUR)
     */
    val formattedPrice: String

    /**
     * Returns the 3-letter ISO 4217 currency code of the price, as for example "EUR".
     */
    val currencyCode: String

    /**
     * Returns the price in micro-units, where 1,000,000 micro-units equal one unit of the currency. E.g. "$1.99"
     * (one unit and 99 cents) will be returned as 1990000
     */
    val priceMicros: Long

    /**
     * The price in full currency units ([priceMicros] / 1000000) including the fractional digits - e.g. 1.99
     */
    val priceAmount: Double
}
