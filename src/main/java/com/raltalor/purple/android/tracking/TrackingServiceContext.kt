/*
 * Bundles the app-wide managers a tracking service may need, so every service is built through the
 * one constructor the TrackingService contract asks for.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.push.PushManager
import device.DeviceIdManager

/**
 * The app services a [TrackingService] gets through its constructor.
 *
 * @property currentActivity The activity resumed last, until it is destroyed.
 */
class TrackingServiceContext(
    val application: Application,
    val trackingManager: TrackingManager,
    val deviceIdManager: DeviceIdManager,
    val configurationManager: ConfigurationManager,
    val actionUrlManager: ActionUrlManager,
    val pushManager: PushManager,
    val cmp: ConsentManagementPlatform,
    val userInteractionManager: UserInteractionManager
) {
    /**
     * The only mutable member. It starts as null and holds no activity after the last one is
     * destroyed, so a service must check it for null before use.
     */
    var currentActivity: Activity? = null
}
