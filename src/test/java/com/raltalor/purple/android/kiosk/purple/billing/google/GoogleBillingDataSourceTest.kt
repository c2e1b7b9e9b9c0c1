/*
 * Runs GoogleBillingDataSource under Robolectric, where no Play Store billing service is present,
 * and checks that it returns failures and empty results. Without a connection, a product query
 * fails with BILLING_UNAVAILABLE, the receipt lookup is empty and acknowledgement returns false.
 * When the ConnectivityManager reports no active network, the product query fails with the same
 * reason but the message "No network connection", which sets it apart from the unavailable-service
 * case.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.billing.BillingServiceContext
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Failure

@RunWith(RobolectricTestRunner::class)
class GoogleBillingDataSourceTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The same ConnectivityManager instance is shadowed in the offline test, so the connectivity
     * service sees that change.
     */
    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Builds a new data source on each call, so each test starts with its own billing connection.
     */
    private fun dataSource() = GoogleBillingDataSource(
        BillingServiceContext(application, ConnectivityServiceImpl(application, connectivityManager))
    )

    @Test
    fun withoutPlayStoreNothingIsSoldOrOwned() = runBlocking {
        val dataSource = dataSource()

        // The cast throws if a Success comes back, which fails the test.
        val products = dataSource.getProductInfos(listOf("issue_42")) as Failure
        assertEquals(FailureReason.BILLING_UNAVAILABLE, products.exception.reason)
        assertEquals("Billing service UNAVAILABLE", products.exception.message)
        assertTrue(dataSource.getPurchaseReceipts().isEmpty())
        // A receipt built by hand, because no purchase can be made here. Acknowledging it is
        // expected to fail with no service.
        val receipt = GooglePurchaseReceipt("issue_42", PurchaseType.PRODUCT, "token-42", "{}", "signature-42")
        assertFalse(dataSource.acknowledgePurchase(receipt))
    }

    @Test
    fun offlineProductQueryFailsWithoutAskingPlay() = runBlocking {
        // A null active network simulates being offline. It has to be set before the data source
        // makes its query.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)

        val products = dataSource().getProductInfos(listOf("issue_42")) as Failure
        assertEquals(FailureReason.BILLING_UNAVAILABLE, products.exception.reason)
        assertEquals("No network connection", products.exception.message)
    }
}
