package app.billing

/**
 * Describes one purchasable product; price is nullable while priceInfo is always present.
 */
interface ProductInfo {

    /**
     * The id of the product
     */
    val productId: String

    /**
     * The type of the product
     */
    val productType: String

    /**
     * The product price
     */
    val price: Double?

    /**
     * Information on the price and currency
     */
    val priceInfo: PriceInfo

    /**
     * The title of the product
     */
    val title: String

    /**
     * The description of the product
     */
    val description: String
}
