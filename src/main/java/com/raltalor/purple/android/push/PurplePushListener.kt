/*
 * Opens push messages that carry an action URL in the foreground activity instead of letting them
 * become notifications. It registers itself for activity callbacks when it is built. The only
 * state it keeps is the currently resumed activity: it is set on resume and cleared on pause.
 * onPushMessage returns false so the manager shows a notification whenever no activity is resumed
 * or the message has no URL.
 */
package com.raltalor.purple.android.push

import android.app.Activity
import android.app.Application
import android.os.Bundle
import notifications.openIntent

/**
 * The app's [PushListener]: while one of the app's activities is in the foreground, a message with
 * an action URL is opened in the app right away (the app's deep-link entry hands the URL to the
 * action URL manager) instead of being shown as a notification.
 */
class PurplePushListener(private val application: Application) : PushListener,
    Application.ActivityLifecycleCallbacks {

    /**
     * Set only between an activity's resume and its pause; it is null while the app is in the
     * background.
     */
    private var resumedActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onPushMessage(message: PushMessage): Boolean {
        val activity = resumedActivity ?: return false
        if (message.actionUrl == null) {
            return false
        }
        // Starts openIntent's intent for the message from the resumed activity, so it opens on top
        // of the current screen.
        activity.startActivity(openIntent(application, message))
        return true
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the activity that is held is cleared, so a pause reported for some other activity
        // cannot drop the current one.
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
