package com.raltalor.purple.android.push

/**
 * Handles the app's push messages; handed to the tracking services in their
 * [com.raltalor.purple.android.tracking.TrackingServiceContext].
 */
interface PushManager
