/*
 * A tracking event whose product id and price are fields of their own, not entries in its
 * parameters map.
 */
package com.raltalor.purple.android.tracking

/**
 * A completed purchase, tracked through [TrackingService.trackPurchase].
 *
 * @property productId The store id of the product bought.
 * @property price The price paid.
 */
open class PurchaseEvent(
    name: String,
    val productId: String,
    val price: Double,
    parameters: Map<String, String> = emptyMap()
) : TrackingEvent(name, parameters) {
    /**
     * Lists the fields too, since the base toString shows only the name and the parameters.
     */
    override fun toString(): String =
        "${javaClass.simpleName}[name=$name, productId=$productId, price=$price, parameters=$parameters]"
}
