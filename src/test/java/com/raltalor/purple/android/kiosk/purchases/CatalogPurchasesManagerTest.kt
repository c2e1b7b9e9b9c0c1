/*
 * Drives CatalogPurchasesManager through a billing purchase whose receipt is uploaded to a mock
 * catalog GraphQL server. The fake BillingDataSource returns the same receipt from
 * launchPurchaseFlow and records acknowledgements, so the tests can see whether the manager
 * acknowledged after hearing from the server. A receipt is expected to be acknowledged and listed
 * in purchases only when the server reports success for it. A refusal or a failing HTTP response
 * leaves nothing acknowledged, and purchase returns false. Each test queues responses on the
 * fixture's server in the order the requests will be made, and the server is closed after each
 * test.
 */
package com.raltalor.purple.android.kiosk.purchases

import android.app.Activity
import android.app.Application
import app.billing.BillingDataSource
import app.billing.PurchaseReceipt
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import environment.EnvironmentManager
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Success

@RunWith(RobolectricTestRunner::class)
class CatalogPurchasesManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Only getAccessToken is overridden. Its token is expected in the upload's authorization
     * variables.
     */
    private val fixture = CatalogServerFixture(application, object : EntitlementManager by unsupported() {
        override fun getAccessToken() = "reader-token"
    })
    /**
     * get() creates the activity without moving it through its lifecycle, because the fake
     * purchase flow only receives it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val acknowledged = mutableListOf<PurchaseReceipt>()

    /**
     * The single receipt that every fake purchase flow returns. Its productId and purchaseToken
     * are what the assertions and the server hash refer to.
     */
    private val receipt = object : PurchaseReceipt {
        override val purchaseType = PurchaseType.PRODUCT
        override val productId = "issue.i1"
        override val orderId = "GPA.1"
        override val purchaseToken = "token-1"
    }

    private val manager = CatalogPurchasesManager(
        application = application,
        environmentManager = EnvironmentManager(application, unsupported()),
        catalogRepository = fixture.repository,
        billingDataSource = object : BillingDataSource by unsupported() {
            // Returns the same receipt for any product, with no real purchase UI involved.
            override suspend fun launchPurchaseFlow(activity: Activity, productId: String) = Success(receipt)

            override suspend fun acknowledgePurchase(purchaseReceipt: PurchaseReceipt): Boolean {
                acknowledged += purchaseReceipt
                return true
            }
        },
        persistentDataService = unsupported(),
        entitlementManager = unsupported(),
        trackingManager = object : TrackingManager by unsupported() {
            override fun trackActionEvent(actionEvent: ActionEvent) = Unit
        },
    )

    @After
    fun close() {
        fixture.close()
    }

    /**
     * Queues one GraphQL response that rates the receipt. hasErrors is the negation of success,
     * and the single entry is matched by purchaseTokenHash.
     */
    private fun answer(success: Boolean) {
        // The server identifies receipts by a SHA-256 of the purchase token, written as lowercase
        // hex with two digits per byte, so byte 0x0a becomes "0a". The manager is expected to
        // match this hash to its own receipt.
        val hash = MessageDigest.getInstance("SHA-256").digest("token-1".toByteArray()).joinToString("") { "%02x".format(it) }
        fixture.server.enqueue(
            MockResponse().setBody(
                """{"data":{"googlePlayReceipts":{"hasErrors":${!success},"receipts":[{"purchaseTokenHash":"$hash","success":$success}]}}}"""
            )
        )
    }

    @Test
    fun receiptAcceptedByTheServerIsAcknowledged() = runBlocking {
        answer(success = true)

        // Passes the content id i1, which should reach the server in consumeOptions.
        assertTrue(manager.purchase(activity, "issue.i1", listOf("i1")))

        // the server keeps the purchase for the logged-in user, unlocking the issue it was bought for
        val variables = JsonParser.parseString(fixture.server.takeRequest().body.readUtf8()).asJsonObject["variables"].asJsonObject
        // The upload carries the purchase token and the app's package name for each receipt.
        assertEquals("token-1", variables["receipts"].asJsonArray[0].asJsonObject["purchaseToken"].asString)
        assertEquals(application.packageName, variables["receipts"].asJsonArray[0].asJsonObject["packageName"].asString)
        assertEquals("reader-token", variables["authorization"].asJsonObject["accessToken"].asString)
        // contentIds is compared as serialized JSON, so the order and the exact strings matter.
        assertEquals("[\"i1\"]", variables["consumeOptions"].asJsonObject["contentIds"].toString())
        assertEquals(listOf(receipt), acknowledged)
        // purchases holds product ids, not content ids.
        assertEquals(listOf("issue.i1"), manager.purchases.value)
    }

    @Test
    fun receiptRefusedOrNotUploadedStaysUnacknowledged() = runBlocking {
        answer(success = false)
        // The second queued response is an HTTP 500, which answers the second purchase attempt.
        fixture.server.enqueue(MockResponse().setResponseCode(500))

        // Called without content ids, so purchase uses its default for contentIds.
        assertFalse(manager.purchase(activity, "issue.i1"))
        assertFalse(manager.purchase(activity, "issue.i1"))

        // Both attempts reached the server, so the false results come from the answers and not
        // from the upload being skipped.
        assertEquals(2, fixture.server.requestCount)
        assertEquals(emptyList<PurchaseReceipt>(), acknowledged)
        assertEquals(emptyList<String>(), manager.purchases.value)
    }
}
