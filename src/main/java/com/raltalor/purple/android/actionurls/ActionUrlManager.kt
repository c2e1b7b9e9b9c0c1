package com.raltalor.purple.android.actionurls

/**
 * Dispatches the app's action URLs ([ActionUrl]) to their handlers; handed to the tracking services
 * in their [com.raltalor.purple.android.tracking.TrackingServiceContext].
 */
interface ActionUrlManager
