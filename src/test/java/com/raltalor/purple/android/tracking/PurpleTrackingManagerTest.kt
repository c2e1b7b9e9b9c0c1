/*
 * Tests PurpleTrackingManager against two recording services that are registered as extra
 * meta-data on the Robolectric application next to the manifest's own services. Each test writes
 * the tracking config file through TrackingFixture, calls init(), and checks the ordered list of
 * callbacks that reached a service. The fixture runs all work on Dispatchers.Unconfined, so by the
 * time a call returns its effects are already in `calls`. The tests cover events queued before
 * init, consent switching through the settings, error reporting and reloading of an invalid
 * config, and forwarding of lifecycle events.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService
import de.psdev.licensesdialog.model.Notice
import errors.ErrorReporter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurpleTrackingManagerTest {

    /**
     * A new fixture for every test, so each test has its own manager and error list.
     */
    private val fixture = TrackingFixture()
    private val manager = fixture.trackingManager

    /**
     * The "first" service gets share with an action template and LOGGED_IN switched on. The
     * "second" service turns share off and gives LOGGED_IN no enabled flag. "default" switches
     * actions on where a service does not say otherwise.
     */
    private val config = """
        {"default": {"actionEnabledDefault": true},
         "first": {"actionEvents": {"share": {"properties": {"action": "share {title}"}}},
                   "attributes": {"LOGGED_IN": {"enabled": true}}},
         "second": {"actionEvents": {"share": {"enabled": false}},
                    "attributes": {"LOGGED_IN": {}}}}
    """

    /**
     * Runs when the test instance is built, before any test calls manager.init(), which is when
     * the services are read from meta-data.
     */
    init {
        // the test services besides the ones of the app manifest
        val applicationInfo = shadowOf(fixture.application.packageManager)
            .getInternalMutablePackageInfo(fixture.application.packageName).applicationInfo!!
        listOf(FirstService::class, SecondService::class).forEach {
            // The key is the service's class name and the value is the TrackingService class name,
            // the same form as the manifest's entries.
            applicationInfo.metaData.putString(it.java.name, TrackingService::class.java.name)
        }
    }

    @After
    fun tearDown() {
        // Cancels the work that the manager launched on the app scope, so it cannot run into the
        // next test.
        fixture.appCoroutineScope.cancel()
    }

    /**
     * single() fails when no service or more than one service has this config key. The cast holds
     * only for the recording services.
     */
    private fun service(key: String) =
        manager.getTrackingServices().single { it.configKey == key } as RecordingTrackingService

    @Test
    fun queuedEventsReachTheServicesTheResourceConfigEnables() = runBlocking {
        fixture.writeTrackingConfigResource(config)
        // Tracked before init, so this event and the attribute wait until init() delivers them.
        manager.trackActionEvent(ActionEvent("share", mapOf("title" to "Issue 1")))
        manager.setUserAttribute("LOGGED_IN", true)

        manager.init()
        assertTrue(manager.getTrackingServices().any { it.name == "Tracking (Adobe Analytics)" })
        assertTrue(manager.getTrackingServices().any { it.name == "Tracking (Firebase Analytics)" })
        // The order is enable, then the queued action with "{title}" filled from its parameters,
        // then the attribute.
        assertEquals(listOf("enable", "action share Issue 1", "attribute LOGGED_IN=true"), service("first").calls)
        // share is switched off for the second service, and attributes have no enabled default
        assertEquals(listOf("enable"), service("second").calls)

        // events the config does not name reach nobody
        manager.trackActionEvent(ActionEvent("unknown"))
        // Still three calls, so the unknown action was dropped.
        assertEquals(3, service("first").calls.size)
    }

    @Test
    fun consentSwitchesTheServicesCollection() = runBlocking {
        fixture.writeTrackingConfigResource(config)
        manager.init()
        val first = service("first")

        // Consent follows the setting straight away, because the fixture's consent platform reads
        // the same settings manager.
        fixture.settingsManager.putBoolean("tracking_enabled", false)
        assertFalse(first.isEnabled)
        manager.trackActionEvent(ActionEvent("share", mapOf("title" to "A")))
        // The action sent while collection is off is not recorded.
        assertEquals(listOf("enable", "disable"), first.calls)

        fixture.settingsManager.putBoolean("tracking_enabled", true)
        manager.trackActionEvent(ActionEvent("share", mapOf("title" to "B")))
        // Turning the setting back on enables the service again before the next action arrives.
        assertEquals(listOf("enable", "disable", "enable", "action share B"), first.calls)
    }

    @Test
    fun anInvalidConfigIsReportedAndAResourceUpdateReloadsIt() = runBlocking {
        fixture.writeTrackingConfigResource("{ not json")
        manager.init()
        // single() requires exactly one report for the bad file.
        assertTrue(fixture.reportedErrors.single() is ErrorReporter.ConfigFileError)
        manager.trackActionEvent(ActionEvent("share", mapOf("title" to "A")))
        // Without a usable config, share reaches nobody, but the service is still enabled.
        assertEquals(listOf("enable"), service("first").calls)

        fixture.writeTrackingConfigResource(config)
        // A resource update makes the manager read the rewritten file again, after which share is
        // delivered.
        manager.onAppResourcesUpdateSuccess(true)
        manager.trackActionEvent(ActionEvent("share", mapOf("title" to "B")))
        assertEquals(listOf("enable", "action share B"), service("first").calls)
    }

    @Test
    fun theAppLifecycleReachesTheServices() = runBlocking {
        // Only built. Constructing it is enough for the activity and app callbacks below to reach
        // the manager's services.
        DefaultAppLifecycleService(fixture.application, manager)
        manager.init()
        // setup() resumes the activity, which produces foreground and then resumed. pause and stop
        // then produce paused and background.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controller.pause().stop()
        assertEquals(listOf("enable", "foreground", "resumed", "paused", "background"), service("first").calls)
    }
}

/**
 * A tracking service that records what reaches it.
 */
open class RecordingTrackingService(
    trackingServiceContext: TrackingServiceContext,
    private val key: String
) : BaseTrackingService(trackingServiceContext) {
    /**
     * Every callback that reaches this service, in the order it arrives.
     */
    val calls = mutableListOf<String>()

    /**
     * The key serves as config key, name and vendor id, so service(key) finds it and the config
     * section with that name applies to it.
     */
    override fun getConfigKey() = key
    override fun getName() = key
    override fun getVendorId() = key
    override fun getVersionInfo() = "1.0"
    override fun enable() { calls += "enable" }
    override fun disable() { calls += "disable" }
    override fun getOpenSourceNotices(): Collection<Notice> = emptyList()
    /**
     * Every value type produces the same "attribute key=value" entry. A Boolean true is recorded
     * as "attribute LOGGED_IN=true".
     */
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: String) { calls += "attribute $key=$value" }
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Boolean) { calls += "attribute $key=$value" }
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Int) { calls += "attribute $key=$value" }
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Long) { calls += "attribute $key=$value" }
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Float) { calls += "attribute $key=$value" }
    override fun removeAttribute(key: String, attributeConfig: AttributeConfig) { calls += "remove $key" }
    override fun trackAction(actionEvent: ActionEvent, eventConfig: EventConfig) {
        // applyTemplate fills the "action" property from the event's parameters. "share {title}"
        // with title "Issue 1" becomes "share Issue 1".
        calls += "action ${applyTemplate(eventConfig.properties["action"], actionEvent.parameters)}"
    }
    override fun trackView(viewEvent: ViewEvent, eventConfig: EventConfig) { calls += "view ${viewEvent.name}" }
    override fun trackPurchase(purchaseEvent: PurchaseEvent, eventConfig: EventConfig) { calls += "purchase ${purchaseEvent.name}" }
    override fun applicationEnteredForeground() { calls += "foreground" }
    override fun applicationEnteredBackground() { calls += "background" }
    override fun onActivityResumed(activity: Activity) { calls += "resumed" }
    override fun onActivityPaused(activity: Activity) { calls += "paused" }
}

/**
 * Takes only the context and fixes the key, matching the class name that the test registers in
 * meta-data.
 */
class FirstService(trackingServiceContext: TrackingServiceContext) : RecordingTrackingService(trackingServiceContext, "first")

class SecondService(trackingServiceContext: TrackingServiceContext) : RecordingTrackingService(trackingServiceContext, "second")
