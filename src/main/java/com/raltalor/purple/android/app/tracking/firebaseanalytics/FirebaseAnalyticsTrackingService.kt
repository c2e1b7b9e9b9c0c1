/*
 * Forwards the app's tracking calls to Firebase Analytics, turning configured attributes into user
 * properties and configured action and view events into logged events. Each attribute call reads a
 * "name" entry from its config, sanitizes and truncates it, and sets or clears the property,
 * skipping blank names. Action and view tracking both render templates from the event config
 * against the event's parameters and fill a Bundle with sanitized, truncated keys and values
 * before logging it. The Firebase instance is created lazily on first use, and purchase events are
 * ignored.
 */
package com.raltalor.purple.android.app.tracking.firebaseanalytics

import android.os.Bundle
import androidx.annotation.Keep
import com.raltalor.purple.android.R
import app.text.sanitizeIdentifier
import app.text.truncate
import com.google.firebase.analytics.FirebaseAnalytics
import com.raltalor.purple.android.tracking.AttributeConfig
import com.raltalor.purple.android.tracking.BaseTrackingService
import com.raltalor.purple.android.tracking.EventConfig
import com.raltalor.purple.android.tracking.TrackingServiceContext
import de.psdev.licensesdialog.model.Notice
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.PurchaseEvent
import com.raltalor.purple.android.tracking.ViewEvent
import mu.KLogging

/**
 * Google Firebase Analytics tracking service.
 */
@Keep
class FirebaseAnalyticsTrackingService(
    trackingServiceContext: TrackingServiceContext
) : BaseTrackingService(trackingServiceContext) {

    companion object : KLogging() {

        private val TRACKING_SERVICE_KEY: String = "firebase_analytics"

        private val TRACKING_SERVICE_NAME: String = "Tracking (Firebase Analytics)"

        /**
         * Length caps passed to truncate for event names, event parameter keys and values, the
         * screen name, and user property keys and values.
         */
        const val MAX_EVENT_NAME_LENGTH = 40

        const val MAX_EVENT_PARAM_KEY_LENGTH = 40

        const val MAX_EVENT_PARAM_VALUE_LENGTH = 100

        const val MAX_SCREEN_NAME_LENGTH = 36

        const val MAX_USER_PROPERTY_KEY_LENGTH = 24

        const val MAX_USER_PROPERTY_VALUE_LENGTH = 36
    }

    /**
     * Created on the first call that touches it, which may be enable or disable as well as a
     * tracking call.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(trackingServiceContext.application)
    }

    private val lazyVendorId: String by lazy {
        application.getString(R.string.vendor_id_google_firebase)
    }

    override fun getConfigKey(): String = TRACKING_SERVICE_KEY

    override fun getName(): String = TRACKING_SERVICE_NAME

    /**
     * Read once on first use and formatted as the version resource followed by the scm version
     * resource in parentheses.
     */
    private val lazyVersionInfo: String by lazy {
        val version = application.getString(R.string.firebase_analytics_version)
        val scmVersion = application.getString(R.string.firebase_analytics_scm_version)
        "$version ($scmVersion)"
    }

    override fun getVendorId(): String = lazyVendorId

    override fun getVersionInfo(): String = lazyVersionInfo

    /**
     * This service reports no open source notices.
     */
    override fun getOpenSourceNotices(): Collection<Notice> {
        return emptyList()
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: String) {
        // The key argument is not used here. The Firebase property name comes only from the
        // config's "name" attribute, and a missing name is treated as empty, so the value is
        // dropped.
        val name = attributeConfig.attributes["name"] ?: ""

        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                name.sanitizeIdentifier().truncate(MAX_USER_PROPERTY_KEY_LENGTH),
                value.truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    /**
     * Uses the same mapping as the String overload, converting the number to text with toString
     * before truncating it.
     */
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Int) {
        val name = attributeConfig.attributes["name"] ?: ""

        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                name.sanitizeIdentifier().truncate(MAX_USER_PROPERTY_KEY_LENGTH),
                value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Float) {
        val name = attributeConfig.attributes["name"] ?: ""

        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                name.sanitizeIdentifier().truncate(MAX_USER_PROPERTY_KEY_LENGTH),
                value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Long) {
        val name = attributeConfig.attributes["name"] ?: ""

        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                name.sanitizeIdentifier().truncate(MAX_USER_PROPERTY_KEY_LENGTH),
                value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Boolean) {
        val name = attributeConfig.attributes["name"] ?: ""

        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                name.sanitizeIdentifier().truncate(MAX_USER_PROPERTY_KEY_LENGTH),
                value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    /**
     * Turns off collection on the Firebase instance and leaves the stored configuration untouched,
     * so enable can turn it back on.
     */
    override fun disable() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
    }

    override fun enable() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    override fun removeAttribute(key: String, attributeConfig: AttributeConfig) {
        val name = attributeConfig.attributes["name"] ?: ""

        if (name.isNotBlank()) {
            // A null value clears the user property in Firebase, so the name must be sanitized and
            // truncated exactly as in setAttribute for the same property to be matched.
            firebaseAnalytics.setUserProperty(name.sanitizeIdentifier().truncate(MAX_USER_PROPERTY_KEY_LENGTH), null)
        }
    }

    override fun trackAction(trackingEvent: ActionEvent, trackingConfig: EventConfig) {
        logger.debug { "trackAction[trackingEvent=$trackingEvent, trackingConfig=$trackingConfig" }

        // The "action" property is the template for the event name. If it renders to null or blank
        // text, nothing is logged.
        val name = applyTemplate(trackingConfig.properties["action"], trackingEvent.parameters)

        if (name.isNullOrBlank()) {
            return
        }

        val data = Bundle()
        // Each configured parameter becomes a string entry. Keys are sanitized and truncated, so
        // two keys that end up identical collide, and the later one in iteration order overwrites
        // the earlier one.
        trackingConfig.parameters.forEach { (key, value) ->
            val paramValue = applyTemplate(value, trackingEvent.parameters)
                .truncate(MAX_EVENT_PARAM_VALUE_LENGTH)
            data.putString(
                key.sanitizeIdentifier().truncate(MAX_EVENT_PARAM_KEY_LENGTH),
                paramValue
            )
        }

        val eventName = name.sanitizeIdentifier().truncate(MAX_EVENT_NAME_LENGTH)
        firebaseAnalytics.logEvent(eventName, data)
    }

    override fun trackPurchase(purchaseEvent: PurchaseEvent, purchaseConfig: EventConfig) {
        // Purchases are not tracked by this service.
    }

    override fun trackView(viewEvent: ViewEvent, viewConfig: EventConfig) {
        logger.debug { "trackView[viewEvent=$viewEvent, viewConfig=$viewConfig" }

        val nameTemplate = viewConfig.properties["name"]

        // This checks the template itself. The rendered name is checked separately after
        // sanitizing.
        if (nameTemplate.isNullOrBlank()) {
            return
        }

        val name = applyTemplate(nameTemplate, viewEvent.parameters)
        // A null rendering becomes empty text, which the blank check below then rejects.
        val view = (name ?: "").sanitizeIdentifier().truncate(MAX_SCREEN_NAME_LENGTH)

        if (view.isBlank()) {
            return
        }

        val data = Bundle()
        viewConfig.parameters.forEach { (key, value) ->
            val paramValue = applyTemplate(value, viewEvent.parameters)
                .truncate(MAX_EVENT_PARAM_VALUE_LENGTH)
            data.putString(
                key.sanitizeIdentifier().truncate(MAX_EVENT_PARAM_KEY_LENGTH),
                paramValue
            )
        }

        // This is written after the configured parameters, so it overrides any configured key that
        // maps to the same parameter name.
        data.putString(FirebaseAnalytics.Param.SCREEN_NAME, view)

        // The view is logged under Firebase's standard screen view event rather than a custom
        // event name.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, data)
    }
}
