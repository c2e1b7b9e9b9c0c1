/*
 * Checks the receipt built from a Play Purchase for uploading and logging. When serialized with a
 * Gson that includes only @Expose fields, the receipt must still carry the signature. Its toString
 * must leave out both the purchase token and the signature.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.Purchase
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GooglePurchaseReceiptTest {

    private val purchaseJson = """{"orderId":"GPA.3312-0042","packageName":"com.example.reader",""" +
        """"productId":"issue_42","purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-42"}"""

    @Test
    fun purchaseBecomesTheReceiptTheAppUploads() {
        // The Purchase is built from its JSON and signature, the same form in which the billing
        // library reports it.
        val receipt = Purchase(purchaseJson, "signature-42").toPurchaseReceipt(PurchaseType.PRODUCT)

        // excludeFieldsWithoutExposeAnnotation limits the output to @Expose fields, so this checks
        // that the signature field is marked for upload.
        val uploaded = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(receipt)
        assertTrue(uploaded.contains("\"signature\":\"signature-42\""))
        // token and signature stay out of log output
        assertFalse(receipt.toString().contains("token-42"))
        assertFalse(receipt.toString().contains("signature-42"))
    }
}
