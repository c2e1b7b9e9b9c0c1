/*
 * Connects the BaseTrackingService contract to an AdobeTracker. enable configures the tracker
 * once, with debug logging only in TEST release mode and the application as context, then opts in;
 * disable opts out. Activity pause and resume stop and restart lifecycle data collection. Action,
 * purchase and view events resolve a name template from their config against the event's
 * parameters through applyTemplate. They build a data map from the config's parameter templates
 * and send it only when the resolved name is not blank. Every attribute setter and the removal
 * method do nothing.
 */
package com.raltalor.purple.android.app.tracking.adobeanalytics

import android.app.Activity
import adobe.AdobeTracker
import adobe.DefaultAdobeTracker
import com.raltalor.purple.android.R
import com.raltalor.purple.android.tracking.ActionEvent
import com.adobe.mobile.MobilePrivacyStatus
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.ReleaseMode
import com.raltalor.purple.android.tracking.AttributeConfig
import com.raltalor.purple.android.tracking.BaseTrackingService
import com.raltalor.purple.android.tracking.EventConfig
import com.raltalor.purple.android.tracking.TrackingEvent
import com.raltalor.purple.android.tracking.TrackingServiceContext
import de.psdev.licensesdialog.model.Notice
import com.raltalor.purple.android.tracking.PurchaseEvent
import com.raltalor.purple.android.tracking.ViewEvent
import java.util.Locale
import mu.KLogging

class AdobeAnalyticsTrackingService(
    trackingServiceContext: TrackingServiceContext,
    private val adobeTracker: AdobeTracker
) : BaseTrackingService(
    trackingServiceContext
) {
    /**
     * Used when no tracker is injected, so the service falls back to DefaultAdobeTracker.
     */
    constructor(trackingServiceContext: TrackingServiceContext) : this(trackingServiceContext, DefaultAdobeTracker())

    private val releaseConfig: ConfigurationManager = trackingServiceContext.configurationManager

    /**
     * Read from resources on the first getVendorId call, not at construction.
     */
    private val lazyVendorId by lazy {
        trackingServiceContext.application.getString(R.string.cmp_vendor_id_adobe)
    }

    private val configKey: String = "adobeanalytics"

    private val displayName: String = "Tracking (Adobe Analytics)"

    /**
     * Joins two string resources as "version (scm version)" on first access.
     */
    private val lazyVersionInfo by lazy {
        "${application.getString(R.string.tracking_adobeanalytics_version)} (${application.getString(R.string.tracking_adobeanalytics_scm_version)})"
    }

    /**
     * Guards one-time setup, so repeated enable calls only reset the privacy status; disable never
     * clears it.
     */
    private var initialized = false

    override fun disable() {
        adobeTracker.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT)
    }

    override fun enable() {
        if (!initialized) {
            logger.debug { "Initialize Adobe Analytics, version: ${adobeTracker.getVersion()}" }
            val isTest = releaseConfig.releaseMode == ReleaseMode.TEST
            adobeTracker.setDebugLogging(isTest)
            adobeTracker.setContext(application)
            initialized = true
        }
        // Runs on every enable, so enabling after disable opts back in without repeating setup.
        adobeTracker.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN)
    }

    override fun getConfigKey(): String {
        return this.configKey
    }

    override fun getName(): String {
        return this.displayName
    }

    override fun getOpenSourceNotices(): Collection<Notice> {
        return emptyList()
    }

    override fun getVendorId(): String {
        return this.lazyVendorId
    }

    override fun getVersionInfo(): String {
        return this.lazyVersionInfo
    }

    override fun onActivityPaused(activity: Activity) {
        adobeTracker.pauseCollectingLifecycleData()
    }

    override fun onActivityResumed(activity: Activity) {
        adobeTracker.collectLifecycleData(activity)
    }

    override fun removeAttribute(key: String, attributeConfig: AttributeConfig) {
        // Attributes are not supported by Adobe Analytics
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Boolean) {
        // Attributes are not supported by Adobe Analytics
    }

    override fun setAttribute(
        key: String,
        attributeConfig: AttributeConfig,
        value: Float
    ) {
        // Attributes are not supported by Adobe Analytics
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Int) {
        // Attributes are not supported by Adobe Analytics
    }

    override fun setAttribute(
        key: String,
        attributeConfig: AttributeConfig,
        value: Long
    ) {
        // Attributes are not supported by Adobe Analytics
    }

    override fun setAttribute(
        key: String,
        attributeConfig: AttributeConfig,
        value: String
    ) {
        // Attributes are not supported by Adobe Analytics
    }

    override fun trackAction(trackingEvent: ActionEvent, trackingConfig: EventConfig) {
        // ** TRACKING FOR ACTION EVENTS **
        val action =
            applyTemplate(trackingConfig.properties["action"] as String?, trackingEvent.parameters)
        // A null or blank resolved action sends nothing; a non-String "action" value would already
        // have failed the cast above.
        if (!action.isNullOrBlank()) {
            val data = buildParameters(trackingEvent, trackingConfig)
            adobeTracker.trackAction(action, data)
        }
    }

    override fun trackPurchase(purchaseEvent: PurchaseEvent, purchaseConfig: EventConfig) {
        // ** TRACKING FOR PURCHASE EVENTS **
        val action = applyTemplate(
            purchaseConfig.properties["action"] as String?,
            purchaseEvent.parameters
        )
        if (!action.isNullOrBlank()) {
            val data =
                HashMap<String, Any>()
            // Builds the products value as category;product;quantity;price, with an empty
            // category, quantity 1 and two decimals in English locale. For example, productId X
            // with price 9.5 gives ";X;1;9.50".
            val products = String.format(
                Locale.ENGLISH,
                "%s;%s;%d;%.2f",
                "",
                purchaseEvent.productId,
                1,
                purchaseEvent.price
            )
            data["&&products"] = products
            // Config parameters are added after &&products, so a config key named &&products
            // replaces the computed value.
            data.putAll(buildParameters(purchaseEvent, purchaseConfig))
            adobeTracker.trackAction(action, data)
        }
    }

    override fun trackView(viewEvent: ViewEvent, viewConfig: EventConfig) {
        // ** TRACKING FOR VIEW EVENTS **
        val name = applyTemplate(viewConfig.properties["name"] as String?, viewEvent.parameters)
        if (!name.isNullOrBlank()) {
            val data = buildParameters(viewEvent, viewConfig)
            // Views go to trackState rather than trackAction, under the resolved name.
            adobeTracker.trackState(name, data)
        }
    }

    private fun buildParameters(
        event: TrackingEvent,
        trackingConfig: EventConfig
    ): MutableMap<String, Any> {
        val parametersConfig =
            trackingConfig.parameters
        val data =
            HashMap<String, Any>(parametersConfig.size)
        // Each configured value is a template resolved against the event's parameters, while the
        // keys are kept exactly as configured.
        for ((key, value) in parametersConfig) {
            data[key] = applyTemplate(value, event.parameters)
        }
        return data
    }

    companion object : KLogging()
}
