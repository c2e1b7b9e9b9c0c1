package com.raltalor.purple.android.actionurls

/**
 * Dispatches the app's action URLs ([ActionUrl]) to the registered [ActionUrlHandler]s; handed to
 * the tracking services in their [com.raltalor.purple.android.tracking.TrackingServiceContext].
 */
interface ActionUrlManager {

    /**
     * The scheme of the app's own deep links (e.g. "purple").
     */
    fun getDeepLinkScheme(): String

    /**
     * Registers [handler] for the action URLs matching its supported patterns.
     */
    fun addActionUrlHandler(handler: ActionUrlHandler)

    /**
     * Unregisters [handler].
     */
    fun removeActionUrlHandler(handler: ActionUrlHandler)

    /**
     * Passes [actionUrl] to the handlers supporting it; true when one of them handled it.
     */
    suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean

    /**
     * [handleActionUrl] for callers outside a coroutine: blocks until the URL has been handled.
     */
    fun handleActionUrlBlocking(actionUrl: ActionUrl): Boolean
}
