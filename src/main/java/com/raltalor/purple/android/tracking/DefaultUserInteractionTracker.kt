package com.raltalor.purple.android.tracking

/**
 * The app's [UserInteractionManager], handed to the tracking services.
 */
class DefaultUserInteractionTracker : UserInteractionManager
