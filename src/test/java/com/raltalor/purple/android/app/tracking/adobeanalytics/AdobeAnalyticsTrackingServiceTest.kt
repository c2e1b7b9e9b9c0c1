/*
 * Checks the Adobe tracking service against a tracker that records every SDK call. Consent updates
 * set up the SDK on the first grant and then switch the privacy status, and tracked events have
 * their configured name and parameter templates filled from the event's values before reaching the
 * tracker.
 */
package com.raltalor.purple.android.app.tracking.adobeanalytics

import adobe.AdobeTracker
import android.app.Activity
import android.content.Context
import com.adobe.mobile.MobilePrivacyStatus
import com.raltalor.purple.android.consent.ConsentStatus
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.EventConfig
import com.raltalor.purple.android.tracking.PurchaseEvent
import com.raltalor.purple.android.tracking.TrackingFixture
import com.raltalor.purple.android.tracking.ViewEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdobeAnalyticsTrackingServiceTest {

    private val tracker = RecordingAdobeTracker()
    private val service = AdobeAnalyticsTrackingService(TrackingFixture().createServiceContext(), tracker)

    @Test
    fun consentOptsInAndOutAndTheSdkIsSetUpOnce() {
        service.onConsentUpdated(ConsentStatus.GRANTED)
        service.onConsentUpdated(ConsentStatus.NOT_GRANTED)
        service.onConsentUpdated(ConsentStatus.GRANTED)
        // Only one "context" entry appears although consent is granted twice; the filter keeps
        // set-ups and privacy states and drops tracked pairs.
        assertEquals(
            listOf("context", "OPT_IN", "OPT_OUT", "OPT_IN"),
            tracker.calls.filter { it !is Pair<*, *> }.map { it.toString().removePrefix("MOBILE_PRIVACY_STATUS_") }
        )
    }

    @Test
    fun eventsAreTrackedWithTheirTemplatesFilled() {
        // Property "action" names the tracked action, "name" the view, and parameters become the
        // data; braces are filled from the event's values.
        val config = EventConfig(properties = mapOf("action" to "buy {title}", "name" to "{page}"), parameters = mapOf("issue" to "{title}"))
        service.trackPurchase(PurchaseEvent("purchase", "sku1", 4.99, mapOf("title" to "May")), config)
        service.trackAction(ActionEvent("share", mapOf("title" to "June")), config)
        // a view whose name template comes out blank is dropped
        service.trackView(ViewEvent("page"), config)
        // The purchase adds a "&&products" entry of empty category, sku1, quantity 1 and the
        // price; no consent update is made here, so no set-up entry is recorded.
        assertEquals(
            listOf(
                "buy May" to mapOf("&&products" to ";sku1;1;4.99", "issue" to "May"),
                "buy June" to mapOf("issue" to "June")
            ),
            tracker.calls
        )
    }
}

/**
 * An [AdobeTracker] that records the SDK calls: set-ups and privacy states as they are, tracked
 * actions and states as name to data.
 */
class RecordingAdobeTracker : AdobeTracker {
    /**
     * Mixed element types in call order; the tests tell them apart by type.
     */
    val calls = mutableListOf<Any>()

    override fun setPrivacyStatus(privacyStatus: MobilePrivacyStatus) { calls += privacyStatus }
    override fun getVersion() = "4.18.2"
    override fun setDebugLogging(debugLogging: Boolean) {}
    override fun setContext(context: Context) { calls += "context" }
    override fun pauseCollectingLifecycleData() {}
    override fun collectLifecycleData(activity: Activity) {}
    override fun trackAction(action: String, data: Map<String, Any>) { calls += action to data }
    override fun trackState(state: String, data: Map<String, Any>) { calls += state to data }
}
