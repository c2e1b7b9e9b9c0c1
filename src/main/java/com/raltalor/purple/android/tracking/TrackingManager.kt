/*
 * Declares the app's single entry point for tracking. trackEvent and trackScreen only forward to
 * trackActionEvent and trackViewEvent, so an implementation handles each event kind once.
 */
package com.raltalor.purple.android.tracking

import android.app.Application

/**
 * Hands the app's tracking events and user attributes to the [TrackingService]s, each as its
 * section of the tracking config says. It also receives the activity lifecycle of the app.
 */
interface TrackingManager : Application.ActivityLifecycleCallbacks {

    /**
     * Creates the tracking services, applies the current consent and loads the tracking config.
     * Events and attributes given before the config is loaded are passed on once it is.
     */
    suspend fun init()

    fun trackActionEvent(actionEvent: ActionEvent)

    fun trackViewEvent(viewEvent: ViewEvent)

    /**
     * Same as [trackActionEvent], as the reader calls it.
     */
    fun trackEvent(actionEvent: ActionEvent) = trackActionEvent(actionEvent)

    /**
     * Same as [trackViewEvent], as the reader calls it.
     */
    fun trackScreen(viewEvent: ViewEvent) = trackViewEvent(viewEvent)

    /**
     * Purchases have their own path, matching TrackingService.trackPurchase and the purchaseEvents
     * section of a service's config.
     */
    fun trackPurchaseEvent(purchaseEvent: PurchaseEvent)

    /**
     * Attribute values come in only as String or Boolean, while TrackingService.setAttribute also
     * takes int, long and float.
     */
    fun setUserAttribute(key: String, value: String)

    fun setUserAttribute(key: String, value: Boolean)

    fun removeUserAttribute(key: String)

    /**
     * The tracking services created by [init].
     */
    fun getTrackingServices(): List<TrackingService>

    fun hasTrackingServices(): Boolean

    /**
     * Whether a tracking service tracks now (it is enabled while its consent is granted).
     */
    fun isTrackingEnabled(): Boolean
}
