package com.raltalor.purple.android.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.lifecycle.LifecycleStateProvider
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

    private val state = MutableStateFlow(LifecycleState.BACKGROUND)

    /**
     * Number of started, not yet stopped activities; only touched on the main thread.
     */
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(trackingManager)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
                state.value = LifecycleState.FOREGROUND
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities = (startedActivities - 1).coerceAtLeast(0)
                // An activity recreated for a configuration change starts again at once.
                if (startedActivities == 0 && !activity.isChangingConfigurations) {
                    state.value = LifecycleState.BACKGROUND
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun lifecycleState(): StateFlow<LifecycleState> = state.asStateFlow()
}
