package com.raltalor.purple.android.tracking

/**
 * Follows the user's interactions with the app; handed to the tracking services in their
 * [TrackingServiceContext].
 */
interface UserInteractionManager
