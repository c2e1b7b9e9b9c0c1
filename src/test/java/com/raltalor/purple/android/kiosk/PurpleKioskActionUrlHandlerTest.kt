/*
 * Checks that PurpleKioskActionUrlHandler, once registered on the application, receives kiosk
 * action URLs through TestActionUrlManager and turns them into calls on a recording
 * KioskPurchasesManager. The fake adds one string per call to calls, so each test checks both the
 * boolean that handleActionUrl returns and the exact sequence of purchase and restore calls. The
 * handler is built and registered while the test instance is created, so every test starts with it
 * already in actionUrlManager.handlers.
 */
package com.raltalor.purple.android.kiosk

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import kioskcore.KioskPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurpleKioskActionUrlHandlerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val actionUrlManager = TestActionUrlManager()
    /**
     * Ordered log of purchases-manager calls. It starts empty because JUnit creates a new instance
     * for each test.
     */
    private val calls = mutableListOf<String>()

    /**
     * Only purchase and restorePurchases are overridden, and every other member is delegated to
     * unsupported(), so the tests expect the handler to need nothing else.
     */
    private val purchasesManager = object : KioskPurchasesManager by unsupported() {
        override suspend fun purchase(activity: Activity, productId: String, contentIds: List<String>): Boolean {
            // Records the activity's simple class name so the test can tell which activity the
            // purchase ran in. A plain Activity yields "Activity".
            calls += "purchase $productId in ${activity.javaClass.simpleName}"
            return true
        }

        override suspend fun restorePurchases() {
            calls += "restore"
        }
    }

    /**
     * register(application) runs inside the field initializer, before any test body; the first
     * test checks this through actionUrlManager.handlers.
     */
    private val handler = PurpleKioskActionUrlHandler(
        EnvironmentManager(application, unsupported()), KioskPreferences(application), actionUrlManager,
        purchasesManager, DefaultDispatcherProvider()
    ).apply { register(application) }

    /**
     * Parses the string, wraps it in an ActionUrl and blocks until the suspending handleActionUrl
     * reports whether a handler took the URL.
     */
    private fun open(url: String) = runBlocking { actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(url))) }

    @Test
    fun theRestoreLinkReachesTheHandlerRegisteredAtStart() {
        assertEquals(listOf(handler), actionUrlManager.handlers)

        assertTrue(open("purple://kiosk/products/restore"))

        assertEquals(listOf("restore"), calls)
    }

    @Test
    fun aProductLinkBuysInTheResumedActivityAndIsLeftWithoutOne() {
        // setup() drives the activity to the resumed state, giving the handler a foreground
        // activity to buy in.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        assertTrue(open("purple://kiosk/products/issue.i1/purchase"))
        // Once the activity is paused the handler has no resumed activity, so the second product
        // link is expected to return false and never reach purchase.
        activity.pause()
        assertFalse(open("purple://kiosk/products/issue.i2/purchase"))

        assertEquals(listOf("purchase issue.i1 in Activity"), calls)
    }
}
