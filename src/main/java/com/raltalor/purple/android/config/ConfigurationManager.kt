/*
 * Contract for reading configuration. Build values are exposed as read-only properties. The server
 * config sits in a settable property whose changes the StateFlow publishes. Auth mode, OAuth,
 * onboarding and the analytics and version maps are offered through methods.
 */
package com.raltalor.purple.android.config

import kotlinx.coroutines.flow.StateFlow

/**
 * The app's configuration: fixed settings of this build, read from resources, and the latest
 * configuration the server sent with the app status.
 */
interface ConfigurationManager {

    /**
     * The latest server config, or null until the app status check has delivered one.
     */
    var appConfig: AppConfig?

    /**
     * Publishes [appConfig] and each later change of it.
     */
    val appConfigFlow: StateFlow<AppConfig?>

    val appId: String
    val appName: String
    val appVersion: String
    val managerBaseUrl: String
    /**
     * TEST or RELEASE, with no third value.
     */
    val releaseMode: ReleaseMode
    val isTrackingEnabled: Boolean
    val isPushEnabled: Boolean
    /**
     * This is a separate flag from releaseMode; the interface does not tie the two together.
     */
    val isTestMode: Boolean
    val isSharingEnabled: Boolean
    /**
     * The three URLs are plain strings; ActivityUtils.openUrl is one helper that takes such a
     * string and parses it.
     */
    val termsUrl: String
    val supportUrl: String
    val legalUrl: String

    /**
     * The sign-in mode of the server config.
     */
    fun getAuthMode(): AuthMode

    /**
     * App and device values sent along with analytics.
     */
    fun getAnalyticsParams(): Map<String, String>

    /**
     * Version strings of the app layer and the storytelling engine.
     */
    fun getPlatformVersions(): Map<String, String>

    /**
     * True when the server config asks for OAuth sign-in.
     */
    fun isOAuthConfigured(): Boolean

    /**
     * True when this build shows the onboarding pages.
     */
    fun isOnboardingEnabled(): Boolean
}
