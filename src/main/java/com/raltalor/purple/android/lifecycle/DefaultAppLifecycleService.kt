/*
 * Turns foreground and background events from ApplicationLifeCycleHelper into a StateFlow that the
 * rest of the app can collect.
 */
package com.raltalor.purple.android.lifecycle

import android.app.Application
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.tracking.ApplicationLifeCycleHelper
import com.raltalor.purple.android.tracking.TrackingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Follows the activities of [application] and publishes whether the app is in the foreground.
 * The app counts as in the foreground while at least one of its activities is started.
 *
 * @param trackingManager Receives the activity lifecycle callbacks of [application] for as long as
 * the service lives.
 */
class DefaultAppLifecycleService(
    application: Application,
    trackingManager: TrackingManager
) : LifecycleStateProvider {

    /**
     * Starts as BACKGROUND, so collectors see background until the helper reports the first
     * foreground event.
     */
    private val state = MutableStateFlow(LifecycleState.BACKGROUND)

    init {
        // Done in the constructor, so the tracking manager sees activity callbacks from the moment
        // the service is created.
        application.registerActivityLifecycleCallbacks(trackingManager)
        ApplicationLifeCycleHelper(application).addListener(object : ApplicationLifeCycleHelper.ApplicationLifeCycleListener {
            override fun applicationEnteredForeground() {
                state.value = LifecycleState.FOREGROUND
            }

            override fun applicationEnteredBackground() {
                state.value = LifecycleState.BACKGROUND
            }
        })
    }

    /**
     * A read-only view of state: collectors get the current value at once and then each change,
     * and setting the same value again emits nothing.
     */
    override fun lifecycleState(): StateFlow<LifecycleState> = state.asStateFlow()
}
