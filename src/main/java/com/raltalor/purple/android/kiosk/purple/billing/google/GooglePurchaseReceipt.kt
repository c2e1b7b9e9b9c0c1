/*
 * Gson-serializable record of a Google purchase in which every field is exposed under its listed
 * name. The order id is not stored; it is parsed from the JSON in receiptData on first access.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import app.billing.PurchaseReceipt
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType
import org.json.JSONObject

data class GooglePurchaseReceipt(
    @Expose
    @SerializedName("productId")
    override val productId: String,
    @Expose
    @SerializedName("purchaseType")
    override val purchaseType: PurchaseType,
    @Expose
    @SerializedName("purchaseToken")
    override val purchaseToken: String,
    @Expose
    @SerializedName("receiptData")
    val receiptData: String,
    @Expose
    @SerializedName("signature")
    private val signature: String
) : PurchaseReceipt {

    /**
     * The JSON is parsed once and then cached. Malformed receiptData throws JSONException on the
     * first orderId read, not when the object is built.
     */
    private val purchaseDataJson by lazy { JSONObject(receiptData) }

    /**
     * Throws JSONException if the receipt JSON has no orderId key.
     */
    override val orderId: String
        get() = purchaseDataJson.getString("orderId")

    /**
     * The string form holds only the product id and purchase type; the token, receipt data and
     * signature are left out.
     */
    override fun toString(): String {
        return "GooglePurchaseReceipt(productId='$productId', purchaseType=$purchaseType)"
    }
}
