/*
 * Gives tracking services a shared consent switch and template filling. onConsentUpdated calls the
 * subclass's enable or disable and sets the flag that isEnabled returns. Every lifecycle callback
 * has an empty default, so subclasses override only the ones they need.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.raltalor.purple.android.consent.ConsentStatus

/**
 * Base of the [TrackingService] plug-ins: it collects only while the vendor has the user's consent,
 * fills the config's templates, and ignores the activity and app lifecycle unless a service
 * overrides those callbacks.
 */
abstract class BaseTrackingService(
    trackingServiceContext: TrackingServiceContext
) : TrackingService {

    /**
     * Taken once from the context when the service is built.
     */
    protected val application: Application = trackingServiceContext.application

    /**
     * Starts false, so a service collects nothing before its first consent update.
     */
    private var enabled = false

    override fun isEnabled(): Boolean = enabled

    /**
     * Enables the service when [consentStatus] grants consent and disables it otherwise.
     */
    override fun onConsentUpdated(consentStatus: ConsentStatus) {
        if (consentStatus == ConsentStatus.GRANTED) {
            // enable runs before the flag is set, so isEnabled is true only after enable has
            // returned; if enable throws, the flag stays false.
            enable()
            enabled = true
        } else {
            // The flag is cleared before disable runs, so the service reports itself off while it
            // shuts down.
            enabled = false
            disable()
        }
    }

    /**
     * Replaces each `{name}` in [template] with the parameter of that name; a name [parameters] lack
     * is replaced with nothing.
     */
    protected fun applyTemplate(template: String, parameters: Map<String, String>): String =
        PLACEHOLDER.replace(template) { parameters[it.groupValues[1]] ?: "" }

    /**
     * Same as the other [applyTemplate]; null when there is no [template].
     */
    @JvmName("applyOptionalTemplate")
    protected fun applyTemplate(template: String?, parameters: Map<String, String>): String? =
        template?.let { applyTemplate(it, parameters) }

    override fun applicationEnteredBackground() {}

    override fun applicationEnteredForeground() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        /**
         * Matches braces with no brace inside them. "{}" is left as it is, and in "{{x}}" only the
         * inner "{x}" is replaced, leaving the outer braces.
         */
        val PLACEHOLDER = Regex("\\{([^{}]+)\\}")
    }
}
