/*
 * Turns activity start and stop callbacks into app-wide foreground and background events. It
 * counts the activities that have started and not yet stopped, and it registers itself when it is
 * built. The flag for stopping due to a configuration change links one stop to the next start, so
 * an activity recreated after rotation does not produce a background event followed by a
 * foreground event.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app of [application] enters the foreground (its first activity
 * starts) and the background (its last started activity stops, other than for a configuration
 * change).
 */
class ApplicationLifeCycleHelper(application: Application) : Application.ActivityLifecycleCallbacks {

    private val listeners = CopyOnWriteArrayList<ApplicationLifeCycleListener>()

    /**
     * Number of started, not yet stopped activities; only touched on the main thread.
     */
    private var startedActivities = 0

    /**
     * Whether the last started activity stopped for a configuration change; only touched on the main thread.
     */
    private var stoppedForConfigurationChange = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addListener(listener: ApplicationLifeCycleListener) {
        listeners.addIfAbsent(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Rotation example: A stops with isChangingConfigurations true, so the count drops from 1
        // to 0, the flag is set and no background event fires. A' then starts, the count rises
        // from 0 to 1, the flag stops the foreground event, and the flag is cleared.
        startedActivities++
        if (startedActivities == 1 && !stoppedForConfigurationChange) {
            listeners.forEach { it.applicationEnteredForeground() }
        }
        // Cleared on every start, so the flag only ever covers the next start.
        stoppedForConfigurationChange = false
    }

    override fun onActivityStopped(activity: Activity) {
        // Ignores a stop whose start was never counted, for example when the activity started
        // before registration, so the count never goes below zero.
        if (startedActivities == 0) {
            return
        }
        startedActivities--
        // An activity recreated for a configuration change starts again at once.
        stoppedForConfigurationChange = startedActivities == 0 && activity.isChangingConfigurations
        // Leaving normally, for example pressing Home with a single activity, brings the count to
        // 0 with no configuration change, and the background event fires.
        if (startedActivities == 0 && !activity.isChangingConfigurations) {
            listeners.forEach { it.applicationEnteredBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Hears of the app entering the foreground or the background.
     */
    interface ApplicationLifeCycleListener {
        fun applicationEnteredBackground()

        fun applicationEnteredForeground()
    }
}
