package app.billing

/**
 * An introductory price of a subscription, charged for the first periods instead of the regular price.
 */
interface IntroductoryPriceInfo {

    /**
     * The introductory price in native format, as for example "$0.99"
     */
    val formattedPrice: String

    /**
     * The introductory price in full currency units, e.g. 0.99
     */
    val price: Double

    /**
     * The length of one period the price applies to, in ISO 8601 format, e.g. "P1M"
     */
    val pricePeriod: String

    /**
     * The number of periods the introductory price applies to
     */
    val priceCycles: Int
}
