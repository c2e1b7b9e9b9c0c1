/*
 * Checks that CatalogSubscriptionCodesManager validates each code with the catalog server and
 * keeps only accepted codes in preferences. Responses are queued in request order: the first
 * rejects WRONG and the second accepts SPRING24. A second manager built on the same
 * PreferencesDataService reads the stored list back, which shows that the codes outlive one
 * instance.
 */
package com.raltalor.purple.android.kiosk.purchases

import android.app.Application
import android.content.Context
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService

@RunWith(RobolectricTestRunner::class)
class CatalogSubscriptionCodesManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val fixture = CatalogServerFixture(application)
    /**
     * Backed by a named SharedPreferences file, so both managers in the test share the same
     * storage.
     */
    private val preferences = PreferencesDataService(
        application.resources,
        application.getSharedPreferences("codes", Context.MODE_PRIVATE)
    )
    private val tracking = object : TrackingManager by unsupported() {
        override fun trackActionEvent(actionEvent: ActionEvent) = Unit
    }

    @After
    fun close() {
        fixture.close()
    }

    /**
     * Queues one response that lists the given code with its validity.
     */
    private fun answer(code: String, valid: Boolean) = fixture.server.enqueue(
        MockResponse().setBody("""{"data":{"subscriptionCodes":{"codes":[{"code":"$code","valid":$valid}]}}}""")
    )

    @Test
    fun codeIsStoredOnlyWhenTheServerAcceptsIt() = runBlocking {
        val manager = CatalogSubscriptionCodesManager(fixture.repository, preferences, tracking)
        answer("WRONG", valid = false)
        answer("SPRING24", valid = true)

        // A rejected code returns false and leaves the stored list empty.
        assertFalse(manager.addSubscriptionCode("WRONG"))
        assertEquals(emptyList<SubscriptionCode>(), manager.getSubscriptionCodes())
        // Surrounding spaces are expected to be trimmed, because the stored code is "SPRING24".
        assertTrue(manager.addSubscriptionCode(" SPRING24 "))

        // takeRequest returns the first request, which is the WRONG check, and the code is sent as
        // a JSON string.
        assertTrue(fixture.server.takeRequest().body.readUtf8().contains("\"WRONG\""))
        assertEquals(listOf(SubscriptionCode("SPRING24")), manager.getSubscriptionCodes())
        // kept for the next start
        assertEquals(
            listOf(SubscriptionCode("SPRING24")),
            CatalogSubscriptionCodesManager(fixture.repository, preferences, tracking).getSubscriptionCodes()
        )
    }
}
